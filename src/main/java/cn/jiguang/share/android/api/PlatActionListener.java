package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * The answer to a share, on the main thread. errorCode 40009: the platform's app is not installed.
 */
public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable throwable);

    void onCancel(Platform platform, int action);
}
