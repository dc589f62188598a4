package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

/**
 * The app's side of the push service: what it asks the service to do.
 */
public final class ServiceInterface {
    /**
     * The keys TagAliasSetter.handleTagAliasRequest reads alias, tags and request id under. Its
     * string table names them and is emptied in this build, so these are empty too.
     */
    static final String ALIAS = "";
    static final String TAGS = "";
    static final String RID = "";

    private ServiceInterface() {
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    /** Hands the request to the push service, which sends it to the push server. */
    public static void setAliasAndTags(Context context, String alias, ArrayList<String> tags, long rid) {
        Bundle data = new Bundle();
        data.putLong(RID, rid);
        if (tags != null) {
            data.putStringArrayList(TAGS, tags);
        }
        if (alias != null) {
            data.putString(ALIAS, alias);
        }
        JCoreInterface.sendAction(context, PushConfig.sdkType, data);
    }
}
