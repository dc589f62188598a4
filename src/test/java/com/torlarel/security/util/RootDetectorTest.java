package com.torlarel.security.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Root check on a device without su.
 */
public class RootDetectorTest {

    @Test
    public void lookupThatFindsNoSuIsNotRoot() {
        String which = ShellCommand.check_su_binary.command;
        // A lookup that runs and prints nothing, as which does when there is no su.
        ShellCommand.check_su_binary.command = "true";
        try {
            assertFalse(RootDetector.isRooted());
        } finally {
            ShellCommand.check_su_binary.command = which;
        }
    }
}
