/*
 * An empty class with no fields or methods of its own.
 */
package com.torlarel.security.bean;

public class BaseProblemBean {

}
