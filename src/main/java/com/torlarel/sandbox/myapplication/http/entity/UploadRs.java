/*
 * Response holder for an upload reply's code and msg that can be written to and rebuilt from a
 * Parcel. The CREATOR rebuilds it through the Parcel constructor, which reads the fields back in
 * write order.
 */
package com.torlarel.sandbox.myapplication.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadRs implements Parcelable {
    public String code;
    public String msg;
    public UploadRs() {
    }
    /**
     * Reads code then msg, matching writeToParcel; any other order would swap the two strings.
     */
    protected UploadRs(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }
    public static final Creator<UploadRs> CREATOR = new Creator<UploadRs>() {
        @Override
        public UploadRs createFromParcel(Parcel in) {
            return new UploadRs(in);
        }
        @Override
        public UploadRs[] newArray(int size) {
            return new UploadRs[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }
}
