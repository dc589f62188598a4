/*
 * Checked exception that carries only a caller-supplied message string.
 */
package com.torlarel.security.exception;

public class DataException extends Exception {
    public DataException(String msg) {
        super(msg);
    }
}
