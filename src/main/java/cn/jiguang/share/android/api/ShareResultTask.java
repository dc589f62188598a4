package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * Hands a share's result to its listener; errorCode 0 means the share went to the app.
 */
final class ShareResultTask implements Runnable {
    final PlatActionListener listener;
    final Platform platform;
    final int errorCode;

    ShareResultTask(PlatActionListener listener, Platform platform, int errorCode) {
        this.listener = listener;
        this.platform = platform;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == 0) {
            listener.onComplete(platform, JShareInterface.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(platform, JShareInterface.ACTION_SHARE, errorCode, null);
        }
    }
}
