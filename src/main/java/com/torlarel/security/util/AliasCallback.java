package com.torlarel.security.util;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Hears the result of AliasUtil.setAlias: 0 when the alias is set, else a
 * JPushInterface.ErrorCode.
 */
public class AliasCallback implements TagAliasCallback {

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        LogUtil.info(AliasUtil.TAG, "alias " + alias + ": " + code);
    }
}
