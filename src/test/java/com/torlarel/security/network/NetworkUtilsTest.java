/*
 * Counts this process's open file descriptors through the Unix JVM bean before and after ten TCP
 * probes of loopback; growth below ten means the probes do not each leave a descriptor open.
 */
package com.torlarel.security.network;

import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Probing hosts as the device scan does, here this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void probingAHostLeavesNoChannelOpen() {
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long before = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 10; i++) {
            NetworkUtils.isHostReachableByTcp("127.0.0.1");
        }
        // With one leak per probe, the difference would reach 10.
        assertTrue(os.getOpenFileDescriptorCount() - before < 10);
    }
}
