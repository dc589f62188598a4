/*
 * A list-entry model holding an id, a type, a title, a count and a warning flag. It is built by
 * constructors or refilled in place by setAllFields, travels between components as a Parcelable,
 * and is tested by toListAct against fixed type and id pairs.
 */
package com.torlarel.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MainItemBean implements Parcelable {

    public int type;
    public int id;
    public int count;
    /**
     * 0 by default; only the five-argument constructor and the six-argument setAllFields set
     * another value.
     */
    public int isWarn = 0;
    public String title;

    public MainItemBean() {
    }

    /**
     * Delegates with count -1 and then isWarn 0 through the longer constructors.
     */
    public MainItemBean(int id, int type, String title) {
        this(id, type, title, -1);
    }

    public MainItemBean(int id, int type, String title, int count) {
        this(id, type, title, count, 0);
    }

    public MainItemBean(int id, int type, String title, int count, int isWarn) {
        this.id = id;
        this.count = count;
        this.type = type;
        this.title = title;
        this.isWarn = isWarn;
    }

    /**
     * Reuses bean when given, or makes a new one for null, and always resets isWarn to 0; for
     * example, passing a bean whose isWarn is 1 returns that same object with isWarn 0.
     */
    public static MainItemBean setAllFields(MainItemBean bean, int id, int type, String title, int count) {
        if (bean == null) bean = new MainItemBean();
        bean.id = id;
        bean.type = type;
        bean.title = title;
        bean.count = count;
        bean.isWarn = 0;
        return bean;
    }

    public static MainItemBean setAllFields(MainItemBean bean, int id, int type, String title, int count, int isWarn) {
        if (bean == null) bean = new MainItemBean();
        bean.id = id;
        bean.type = type;
        bean.title = title;
        bean.count = count;
        bean.isWarn = isWarn;
        return bean;
    }

    /**
     * Reads in the order type, title, count, id, isWarn, which differs from the constructor's
     * argument order but matches writeToParcel; keep the two in step.
     */
    protected MainItemBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.count = in.readInt();
        this.id = in.readInt();
        this.isWarn = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeInt(this.id);
        dest.writeInt(this.isWarn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MainItemBean> CREATOR = new Parcelable.Creator<MainItemBean>() {
        @Override
        public MainItemBean createFromParcel(Parcel source) {
            return new MainItemBean(source);
        }

        @Override
        public MainItemBean[] newArray(int size) {
            return new MainItemBean[size];
        }
    };

    /**
     * Returns true for type 2 with any id, and for type 1 only when id is 1 or 2; for example,
     * type 1 with id 3 gives false, as do type 0 and every other type.
     */
    public boolean toListAct() {
        switch (type) {
            case 0:
                return false;
            case 1:
                if (id == 2) return true;
                else return id == 1;
            case 2:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return "titleSrc=" + title + "|type=" + type + "|id=" + id;
    }
}
