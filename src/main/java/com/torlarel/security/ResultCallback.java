package com.torlarel.security;

/**
 * desc: 检测结果回调
 */
public interface ResultCallback {
    /**
     * 检测结果返回
     */
    void onResult(boolean result);

    /**
     * 检测异常
     */
    void onError(Exception exception);
}
