package cn.jpush.android.api;

import java.util.Set;

/**
 * The answer to setting tags and alias: code 0 on success, else a JPushInterface.ErrorCode.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
