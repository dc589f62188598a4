/*
 * Describes one installed app and moves it two ways: getValues turns it into a row for the apps
 * table that DatabaseHelper creates, and writeToParcel with the Parcel constructor carries it
 * between Android components. Callers fill the fields through the setters, then either path reads
 * them. The two Parcel methods must read and write the same fields in the same order, and both
 * leave out appIcon, so it is null after unparcelling. getValues leaves out pkgSize, inRom, the
 * permissions array and appIcon, and stamps its own time instead of using the time field.
 */
package com.torlarel.security.bean;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so instances can travel in Intents and Bundles; describeContents returns 0 because no
 * file descriptors are written.
 */
public class AppInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 应用名称
     */
    private String appName;
    /**
     * 包名
     */
    private String pkgname;

    /**
     * 包大小
     */
    private long pkgSize;
    /**
     * 应用图标
     */
    private Drawable appIcon;
    /**
     * 安装路径
     */
    private String apkPath;
    /**
     * 是否是系统应用
     */
    private boolean inRom;
    /**
     * Stored as 1 or 0 in the userApp column, apart from inRom, which only the parcel carries.
     */
    private boolean userApp;
    private String version;
    private int uid;

    /**
     * Kept only in the parcel; the database row gets permissionStr instead, so the permissions
     * column stays null unless permissionStr is set.
     */
    private String[] permissions;
    private String permissionStr;

    private String application;
    private String firstActicity;
    private String signature;

    private String md5Apk;
    private String md5;
    private String developer;
    private String sha1;
    private String sha1Apk;

    /**
     * Counts behind the three flag and count column pairs in getValues: tagCount1 feeds isFangMao
     * and Count_FangMao, tagCount2 feeds isE_Yi and Count_E_Yi, and tagCount3 feeds isKeYi and
     * Count_KeYi.
     */
    private int tagCount1;
    private int tagCount2;
    private int tagCount3;
    /**
     * Carried through the parcel, but getValues does not read it.
     */
    private long time;

    /**
     * Builds one apps-table row whose keys are the column names declared in
     * DatabaseHelper.createAppsTable. Each flag column is derived from its count: a count of 3
     * gives flag 1, while 0 or any negative count gives flag 0. The boolean userApp is written as
     * 1 or 0 to match the int column.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("pkgName", pkgname);
        values.put("appName", appName);
        values.put("version", version);
        values.put("developer", developer);

        values.put("sha1Apk", sha1Apk);
        values.put("sha1", sha1);
        values.put("md5Apk", md5Apk);
        values.put("md5", md5);

        values.put("isFangMao", tagCount1 <= 0 ? 0 : 1);
        values.put("Count_FangMao", tagCount1);
        values.put("isE_Yi", tagCount2 <= 0 ? 0 : 1);
        values.put("Count_E_Yi", tagCount2);
        values.put("isKeYi", tagCount3 <= 0 ? 0 : 1);
        values.put("Count_KeYi", tagCount3);

        values.put("permissions", permissionStr);
        values.put("application", application);
        values.put("firstActicity", firstActicity);
        values.put("apkPath", apkPath);
        values.put("signature", signature);
        values.put("userApp", userApp ? 1 : 0);
        // Uses the clock at the moment the row is built, so two calls on the same object give
        // different times.
        values.put("time", System.currentTimeMillis());
        return values;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; Android looks up this static
     * field by the name CREATOR.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public String getApkPath() {
        return apkPath;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplication() {
        return application;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getFirstActicity() {
        return firstActicity;
    }

    public String getMd5() {
        return md5;
    }

    public String getMd5Apk() {
        return md5Apk;
    }

    public String getPackageName() {
        return pkgname;
    }

    public String getPermissionStr() {
        return permissionStr;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public String getSha1() {
        return sha1;
    }

    public String getSha1Apk() {
        return sha1Apk;
    }

    public String getSignature() {
        return signature;
    }

    public int getTagCount1() {
        return tagCount1;
    }

    public int getTagCount2() {
        return tagCount2;
    }

    public int getTagCount3() {
        return tagCount3;
    }

    public long getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isInRom() {
        return inRom;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setFirstActicity(String firstActicity) {
        this.firstActicity = firstActicity;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMd5Apk(String md5Apk) {
        this.md5Apk = md5Apk;
    }

    public void setPackageName(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setPermissionStr(String permissionStr) {
        this.permissionStr = permissionStr;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSha1Apk(String sha1Apk) {
        this.sha1Apk = sha1Apk;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTagCount1(int tagCount1) {
        this.tagCount1 = tagCount1;
    }

    public void setTagCount2(int tagCount2) {
        this.tagCount2 = tagCount2;
    }

    public void setTagCount3(int tagCount3) {
        this.tagCount3 = tagCount3;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved on one
     * side must be matched on the other, or every later read is shifted. The two booleans come
     * back from single bytes, where any non-zero byte means true.
     */
    protected AppInfo(Parcel in) {

        appName = in.readString();
        pkgname = in.readString();
        version = in.readString();
        pkgSize = in.readLong();
        uid = in.readInt();
        permissions = in.createStringArray();
        permissionStr = in.readString();
        application = in.readString();
        firstActicity = in.readString();
        signature = in.readString();
        md5Apk = in.readString();
        md5 = in.readString();
        developer = in.readString();
        sha1 = in.readString();
        sha1Apk = in.readString();
        tagCount1 = in.readInt();
        tagCount2 = in.readInt();
        tagCount3 = in.readInt();
        time = in.readLong();
        apkPath = in.readString();
        inRom = in.readByte() != 0;
        userApp = in.readByte() != 0;
    }

    /**
     * Empty instance for callers that fill it through the setters before calling getValues or
     * parcelling it.
     */
    public AppInfo() {
    }

    /**
     * The flags argument does not change the output; the order of writes here is the layout the
     * Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(pkgname);
        dest.writeString(version);
        dest.writeLong(pkgSize);
        dest.writeInt(uid);
        dest.writeStringArray(permissions);
        dest.writeString(permissionStr);
        dest.writeString(application);
        dest.writeString(firstActicity);
        dest.writeString(signature);
        dest.writeString(md5Apk);
        dest.writeString(md5);
        dest.writeString(developer);
        dest.writeString(sha1);
        dest.writeString(sha1Apk);
        dest.writeInt(tagCount1);
        dest.writeInt(tagCount2);
        dest.writeInt(tagCount3);
        dest.writeLong(time);
        dest.writeString(apkPath);
        // Each boolean goes out as one byte, 1 or 0, to pair with readByte on the reading side.
        dest.writeByte((byte) (inRom ? 1 : 0));
        dest.writeByte((byte) (userApp ? 1 : 0));
    }
}
