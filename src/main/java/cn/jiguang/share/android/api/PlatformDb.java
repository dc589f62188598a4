/*
 * Keeps a platform's signed-in user name in that platform's own SharedPreferences file.
 */
package cn.jiguang.share.android.api;

import android.content.SharedPreferences;

/**
 * What a platform keeps of its signed-in user; puts are saved by commit.
 */
public class PlatformDb {
    private static final String USER_NAME = "userName";
    private final SharedPreferences preferences;
    /**
     * One editor serves every put, so a put reaches the file and getUserName only after commit; an
     * unset name reads as empty.
     */
    private final SharedPreferences.Editor editor;

    PlatformDb(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void putUserName(String userName) {
        editor.putString(USER_NAME, userName);
    }

    public void commit() {
        editor.commit();
    }
}
