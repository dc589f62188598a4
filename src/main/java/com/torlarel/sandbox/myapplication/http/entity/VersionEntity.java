/*
 * Plain data holder for one version record, with public fields and no logic or validation.
 */
package com.torlarel.sandbox.myapplication.http.entity;

public class VersionEntity {

    public int id;
    public String title;
    public String ver_num;
    public String description;
    public String url;
    public int state;
    public String createTime;
    public String updateInformation;
    public String package_name;
    public int num;
}
