/*
 * Checked exception that carries only a caller-supplied message string.
 */
package com.torlarel.security.exception;

public class ConfigException extends Exception {
    public ConfigException(String msg) {
        super(msg);
    }
}
