/*
 * Response holder that pairs the code and msg strings with one VersionEntity in data, typed as
 * Parcelable.
 */
package com.torlarel.sandbox.myapplication.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionRs implements Parcelable {
    public String code;
    public String msg;
    public VersionEntity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
