/*
 * A network device identified by its IP and MAC pair, with a manufacturer and a device name set
 * later through the public fields. Equality and hashing use only IP and MAC, so two entries for
 * the same device still match in sets or maps while one of them has no name yet. Parcelling
 * carries all four fields.
 */
package com.torlarel.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IP_MAC implements Parcelable {
    public String mIp;
    public String mMac;
    public String mManufacture;
    public String mDeviceName;

    public IP_MAC(String ip, String mac) {
        this.mIp = ip;
        this.mMac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        IP_MAC p = (IP_MAC) obj;

        /**
         * 不比较name
         */
        try {
            // If this object's mIp or mMac is null, the call throws inside the try and the catch
            // returns false.
            return this.mIp.equals(p.mIp) && this.mMac.equals(p.mMac);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Sums the two string hashes, in step with equals, which compares only these two fields;
        // both must be non-null here.
        return (mIp.hashCode() + mMac.hashCode());
    }

    @Override
    public String toString() {
        return "IP_MAC{" +
                "mIp='" + mIp + '\'' +
                ", mMac='" + mMac + '\'' +
                " devname ='" + mDeviceName + "\'"+
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mIp);
        dest.writeString(this.mMac);
        dest.writeString(this.mManufacture);
        dest.writeString(this.mDeviceName);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    protected IP_MAC(Parcel in) {
        this.mIp = in.readString();
        this.mMac = in.readString();
        this.mManufacture = in.readString();
        this.mDeviceName = in.readString();
    }

    public static final Parcelable.Creator<IP_MAC> CREATOR = new Parcelable.Creator<IP_MAC>() {
        @Override
        public IP_MAC createFromParcel(Parcel source) {
            return new IP_MAC(source);
        }

        @Override
        public IP_MAC[] newArray(int size) {
            return new IP_MAC[size];
        }
    };
}
