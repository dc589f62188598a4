package cn.jiguang.util;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A value that says something: not empty, not blank, not the text "null". */
    public static boolean isValid(String s) {
        return !isEmpty(s) && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }

    /** A MAC address of six hex pairs that is not all zeros nor the placeholder Android hands out. */
    public static boolean isValidMac(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")
                && !mac.equals("00:00:00:00:00:00") && !mac.equals("02:00:00:00:00:00");
    }

    public static String normalize(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.US);
    }

    /** The text without control characters; null stays null. */
    public static String sanitize(String s) {
        return s == null ? null : s.replaceAll("\\p{Cntrl}", "").trim();
    }
}
