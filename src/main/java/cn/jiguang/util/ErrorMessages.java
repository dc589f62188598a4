package cn.jiguang.util;

/**
 * The text logged for a push server's error code.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        return "server error " + code;
    }
}
