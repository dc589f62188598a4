/*
 * Holds one problem record and moves it between Android components and database rows.
 * writeToParcel and the Parcel constructor must keep the same field order. macStr is not parceled,
 * so it is lost after a round trip. Equality checks id, tabType, title and status, while hashing
 * and ordering use the title alone.
 */
package com.torlarel.security.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 问题条目实体类
 */
public class ProblemDaoItem implements Comparable<ProblemDaoItem>, Parcelable {


    public ProblemDaoItem() {
        super();
    }

    //用于Parcelable接口
    protected ProblemDaoItem(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A change to either method
        // needs the same change in the other.
        id = in.readInt();
        tabType = in.readInt();
        titleSrc = in.readString();
        statue = in.readInt();
        time = in.readLong();
        detailSrc = in.readString();
        descriptionSrc = in.readString();
    }

    //用于Parcelable接口
    public static final Creator<ProblemDaoItem> CREATOR = new Creator<ProblemDaoItem>() {
        @Override
        public ProblemDaoItem createFromParcel(Parcel in) {
            return new ProblemDaoItem(in);
        }

        @Override
        public ProblemDaoItem[] newArray(int size) {
            return new ProblemDaoItem[size];
        }
    };

    //用于Parcelable接口
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    //用于Parcelable接口
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(tabType);
        parcel.writeString(titleSrc);
        parcel.writeInt(statue);
        parcel.writeLong(time);
        parcel.writeString(detailSrc);
        parcel.writeString(descriptionSrc);
    }


    public ProblemDaoItem(int id, int tabType, String titleSrc, int statue, long time,
                          String detailSrc, String descriptionSrc) {
        this.titleSrc = titleSrc;
        this.id = id;
        this.tabType = tabType;
        this.statue = statue;
        this.time = time;
        this.detailSrc = detailSrc;
        this.descriptionSrc = descriptionSrc;
    }

    public String detailSrc;
    public String descriptionSrc;

    public String macStr;
    public long time;
    public int id;
    public int tabType;         //界面标识
    public String titleSrc;     //标题
    public int statue;          //状态

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProblemDaoItem))
            return false;
        ProblemDaoItem p = (ProblemDaoItem) o;
        // Throws if this item's titleSrc is null. The time, detail and description fields are
        // ignored.
        return this.id == p.id && this.tabType == p.tabType && this.titleSrc.equals(p.titleSrc) && this.statue == p.statue;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal items always share a title.
        return titleSrc.hashCode();
    }

    public void setMAC(String mac) {
        macStr = mac;
    }

    @Override
    public int compareTo(@NonNull ProblemDaoItem another) {
        //按标题字典序升序
        return this.titleSrc.compareTo(another.titleSrc);
    }

    /**
     * Holds the same columns as getErrorContentValues but leaves out mac.
     */
    public ContentValues getContentValues() {
        // Column keys use underscores for detail and description, unlike the field names.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("tabType", tabType);
        contentValues.put("titleSrc", titleSrc);
        contentValues.put("statue", statue);
        contentValues.put("detail_src", detailSrc);
        contentValues.put("time", time);
        contentValues.put("description_src", descriptionSrc);
        return contentValues;
    }

    public ContentValues getErrorContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("tabType", tabType);
        contentValues.put("titleSrc", titleSrc);
        contentValues.put("statue", statue);
        contentValues.put("detail_src", detailSrc);
        contentValues.put("time", time);
        contentValues.put("description_src", descriptionSrc);
        // The only method that writes macStr out, stored under the "mac" key.
        contentValues.put("mac", macStr);
        return contentValues;
    }

    @Override
    public String toString() {
        return "titleSrc=" + titleSrc + "|time=" + time + "|tabType=" + tabType + "|id=" + id;
    }
}
