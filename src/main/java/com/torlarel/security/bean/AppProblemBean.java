/*
 * A flagged app as a server reply lists it, which getValues turns into an apps-table row and which
 * travels between components as a Parcelable. getValues fills only the name, version, developer,
 * hash, flag and count columns, so uid, permissions, paths and the other apps columns stay unset
 * in that row. The Parcel write and read follow the same ten-field order.
 */
package com.torlarel.security.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class AppProblemBean implements Parcelable {

    public String packageName;
    public String appName;
    public String version;
    public String developer;
    public String sha1;
    public String csha1;
    public int tagCount1;
    public int tagCount2;
    public int tagCount3;
    public long time;

    @Override
    public int describeContents() {
        return 0;
    }

    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("pkgName", packageName);
        values.put("appName", appName);
        values.put("version", version);
        values.put("developer", developer);

        // The field sha1 goes to column sha1Apk and csha1 to column sha1, the same columns AppInfo
        // fills from its sha1Apk and sha1 fields.
        values.put("sha1Apk", sha1);
        values.put("sha1", csha1);

        // Each flag is 1 only for a positive count; for example tagCount2 = 2 gives isE_Yi 1 and
        // Count_E_Yi 2, while 0 gives isE_Yi 0.
        values.put("isFangMao", tagCount1 <= 0 ? 0 : 1);
        values.put("Count_FangMao", tagCount1);
        values.put("isE_Yi", tagCount2 <= 0 ? 0 : 1);
        values.put("Count_E_Yi", tagCount2);
        values.put("isKeYi", tagCount3 <= 0 ? 0 : 1);
        values.put("Count_KeYi", tagCount3);
        // Stamped with the current clock; the time field is not read here.
        values.put("time", System.currentTimeMillis());
        return values;
    }

    public AppProblemBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.version);
        dest.writeString(this.developer);
        dest.writeString(this.sha1);
        dest.writeString(this.csha1);
        dest.writeInt(this.tagCount1);
        dest.writeInt(this.tagCount2);
        dest.writeInt(this.tagCount3);
        dest.writeLong(this.time);
    }

    /**
     * Must read in the same order writeToParcel writes, or every later field shifts.
     */
    protected AppProblemBean(Parcel in) {
        this.packageName = in.readString();
        this.appName = in.readString();
        this.version = in.readString();
        this.developer = in.readString();
        this.sha1 = in.readString();
        this.csha1 = in.readString();
        this.tagCount1 = in.readInt();
        this.tagCount2 = in.readInt();
        this.tagCount3 = in.readInt();
        this.time = in.readLong();
    }

    public static final Creator<AppProblemBean> CREATOR = new Creator<AppProblemBean>() {
        @Override
        public AppProblemBean createFromParcel(Parcel source) {
            return new AppProblemBean(source);
        }

        @Override
        public AppProblemBean[] newArray(int size) {
            return new AppProblemBean[size];
        }
    };
}
