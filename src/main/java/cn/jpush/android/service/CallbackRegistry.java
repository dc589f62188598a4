package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jiguang.push.core.Command;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.TagAliasRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tag and alias requests waiting for their result, by request id. A result comes as
 * TagAliasSetter's result broadcast, or straight from the push server's answer.
 */
public final class CallbackRegistry extends BroadcastReceiver {
    /**
     * The result broadcast's action and its code and request id keys, as TagAliasSetter's string
     * table names them; that table is emptied in this build, so these are empty too.
     */
    static final String ACTION = "";
    static final String CODE = "";
    static final String RID = "";
    private static final CallbackRegistry instance = new CallbackRegistry();
    private final Map<Long, TagAliasRequest> requests = new ConcurrentHashMap<Long, TagAliasRequest>();
    private boolean registered;

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public void addRequest(Long rid, TagAliasRequest request) {
        requests.put(rid, request);
    }

    /** Starts listening for result broadcasts. */
    public synchronized void init(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ACTION);
            filter.addCategory(PushConfig.broadcastCategory);
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onResult(intent.getLongExtra(RID, 0L), intent.getIntExtra(CODE, Command.NO_ANSWER));
    }

    /** Hands the result to the request's callback and forgets the request. */
    public void onResult(long rid, int code) {
        TagAliasRequest request = requests.remove(rid);
        if (request != null && request.callback != null) {
            request.callback.gotResult(code, request.alias, request.tags);
        }
    }
}
