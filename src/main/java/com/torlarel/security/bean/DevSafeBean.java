/*
 * A named on/off setting that getContentValues turns into a row and that travels between
 * components as a Parcelable.
 */
package com.torlarel.security.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class DevSafeBean implements Parcelable {

    public String name;
    /**
     * Kept as an int so it goes straight into the isEnabled column; the code does not limit it to
     * 0 and 1.
     */
    public int isEnabled; // is on or off

    @Override
    public int describeContents() {
        return 0;
    }

    public DevSafeBean() {
    }

    /**
     * Reads name and then isEnabled, the order writeToParcel writes them.
     */
    protected DevSafeBean(Parcel in) {
        this.name = in.readString();
        this.isEnabled = in.readInt();
    }

    public DevSafeBean(String name, int isEnabled) {
        this.name = name;
        this.isEnabled = isEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.isEnabled);
    }

    public static final Creator<DevSafeBean> CREATOR = new Creator<DevSafeBean>() {
        @Override
        public DevSafeBean createFromParcel(Parcel source) {
            return new DevSafeBean(source);
        }

        @Override
        public DevSafeBean[] newArray(int size) {
            return new DevSafeBean[size];
        }
    };

    /**
     * Produces a row with only the name and isEnabled columns, under those exact keys.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("isEnabled",isEnabled);
        return values;
    }
}
