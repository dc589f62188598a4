/*
 * Version request body that adds a package_name field to the inherited map.
 */
package com.torlarel.sandbox.myapplication.http.entity;

public class VersionRq extends BaseRequest{
    public String package_name;
}
