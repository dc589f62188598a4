/*
 * Parses a header line and one connection line. The header yields null at its index, so positions
 * still match the input lines. The row's program name is the part after the slash.
 */
package com.torlarel.security.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * netstat -antp output as the device prints it, header first.
 */
public class NetStatBeanTest {

    @Test
    public void headerIsSkippedAndAParsedRowIsFoundInItsList() {
        List<NetStatBean> rows = NetStatBean.parseStringList(Arrays.asList(
                "Proto Recv-Q Send-Q Local Address Foreign Address State PID/Program name",
                "tcp 0 0 192.168.1.5:40312 10.0.0.7:443 ESTABLISHED 2140/com.example.mail"));
        assertNull(rows.get(0));
        assertEquals("com.example.mail", rows.get(1).ProgramName);
        assertTrue(rows.contains(rows.get(1)));
    }
}
