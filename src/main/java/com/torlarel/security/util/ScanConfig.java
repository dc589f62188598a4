package com.torlarel.security.util;

/**
 * Public and non-final, so any caller can change this one shared default for everyone.
 */
public class ScanConfig {
    public static int defaultTimeout = 30;
}
