/*
 * Registers the given alias for this device with JPush, which reports the result to an
 * AliasCallback.
 */
package com.torlarel.security.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class AliasUtil {

    static final String TAG = AliasUtil.class.getSimpleName();

    public static void setAlias(Context context, String alias){

        JPushInterface.setAlias(context, alias, new AliasCallback());
    }
}
