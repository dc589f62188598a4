/*
 * Handles the user-info response that ShareEditActivity requests when no user name is cached. It
 * parses the JSON into a map, takes the name under RESPONSE_KEY, saves it in the platform store
 * and posts a UserNameRefreshTask on the UI thread. An empty response, an empty map or an empty
 * name changes nothing.
 */
package cn.jiguang.share.weibo.ui;

import android.text.TextUtils;

import cn.jiguang.share.android.helper.HashHelper;
import cn.jiguang.share.weibo.UserInfoListener;

import java.util.HashMap;

class UserInfoCallback implements UserInfoListener {


    private final static String RESPONSE_KEY;

    final ShareEditActivity owner;


    UserInfoCallback(ShareEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUserInfo(String response) {

        if (!TextUtils.isEmpty(response)) {

            HashHelper hashHelper = new HashHelper();

            HashMap<String, Object> paramMap = hashHelper.fromJson(response);

            if (paramMap != null && paramMap.size() > 0) {

                // A value under this key that is not a String makes the cast throw
                // ClassCastException.
                owner.userName = (String) paramMap.get(RESPONSE_KEY);

                if (!TextUtils.isEmpty(owner.userName)) {

                    // Writes the name and then commits, so later onCreate calls read it from the
                    // store instead of requesting it.
                    owner.platform.getDb().putUserName(owner.userName);

                    owner.platform.getDb().commit();

                    // runOnUiThread keeps the view update on the main thread, whichever thread
                    // delivers the response.
                    owner.activity.runOnUiThread(new UserNameRefreshTask(this));
                }
            }
        }
    }


    // XOR-decodes the obfuscated key
    static {

        char[] chars = "".toCharArray();
        int i = 0;
        // Each character is XORed with a key picked by its index modulo 5, so index 0 uses 33 and
        // index 3 uses 19.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        RESPONSE_KEY = new String(chars).intern();
    }

}
