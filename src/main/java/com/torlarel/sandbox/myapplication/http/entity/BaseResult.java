/*
 * Response holder for a code and msg string pair that can be written to and rebuilt from a Parcel.
 * The CREATOR rebuilds it through the Parcel constructor, which reads the fields back in the same
 * order writeToParcel wrote them.
 */
package com.torlarel.sandbox.myapplication.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResult implements Parcelable {
    public String code;
    public String msg;
    public BaseResult() {
    }
    /**
     * Reads must follow the write order, code then msg; swapping them would put the msg text into
     * code.
     */
    protected BaseResult(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }
    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel in) {
            return new BaseResult(in);
        }
        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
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
