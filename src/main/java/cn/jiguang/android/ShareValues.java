/*
 * Carries key-value pairs across processes: writeToParcel writes a count and then, for each entry,
 * its key, a ShareMode code and the value as a Serializable, and CREATOR reads the same layout
 * back into a new bag.
 */
package cn.jiguang.android;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bag of named values that crosses processes in a Parcel; each entry travels tagged with its
 * ShareMode code.
 */
public final class ShareValues implements Parcelable {
    /**
     * Linked so entries keep insertion order both in the parcel and in values().
     */
    private final Map<String, Serializable> values = new LinkedHashMap<String, Serializable>();

    public ShareValues() {
    }

    /**
     * Autoboxed to Long; a later put under the same key replaces the earlier value but keeps its
     * original position.
     */
    public ShareValues put(String key, long value) {
        values.put(key, value);
        return this;
    }

    public ShareValues put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public ShareValues putString(String key, String value) {
        return put(key, value);
    }

    /** The entries, in the order they were put. */
    public Map<String, Serializable> values() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (Map.Entry<String, Serializable> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(ShareMode.fromValue(entry.getValue()).code);
            dest.writeSerializable(entry.getValue());
        }
    }

    public static final Creator<ShareValues> CREATOR = new Creator<ShareValues>() {
        @Override
        public ShareValues createFromParcel(Parcel in) {
            ShareValues bag = new ShareValues();
            // Reads as many entries as the leading count; a count of zero or less gives an empty
            // bag.
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readString();
                // The code must still be read to move past it; the value's own serialized form
                // carries its type.
                in.readInt(); // the entry's ShareMode code
                bag.values.put(key, in.readSerializable());
            }
            return bag;
        }

        @Override
        public ShareValues[] newArray(int size) {
            return new ShareValues[size];
        }
    };
}
