/*
 * One MAC vendor record that getValues turns into a macvendorname row, using the columns in
 * DatabaseHelper.vendorColumns except id.
 */
package com.torlarel.security.bean;

import android.content.ContentValues;

public class ManufactureBean {

    public String mac = "mac_start";
    public String oui = "oui";
    public String organization = "organization";
    public String address = "address";
    public String country = "country";
    public String company = "company";

    public ManufactureBean() {
    }

    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // Every field is trimmed, so none may be null; the company field goes to the name column.
        values.put("mac_start", mac.trim());
        values.put("name", company.trim());
        values.put("oui", oui.trim());
        values.put("organization", organization.trim());
        values.put("address", address.trim());
        values.put("country", country.trim());
        return values;
    }
}
