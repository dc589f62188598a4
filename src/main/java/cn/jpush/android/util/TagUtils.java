package cn.jpush.android.util;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * The rules for tags and alias: letters, digits and '_'.
 */
public final class TagUtils {
    private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}_]+");

    private TagUtils() {
    }

    public static boolean isValidTag(String tag) {
        return tag != null && VALID.matcher(tag).matches();
    }

    /** 0 for a valid alias or the empty one, else INVALID_ALIAS. */
    public static int checkAlias(String alias) {
        return alias.isEmpty() || isValidTag(alias) ? 0 : JPushInterface.ErrorCode.INVALID_ALIAS;
    }

    /** 0 when every tag is valid, else INVALID_TAGS. */
    public static int checkTags(Set<String> tags) {
        for (String tag : tags) {
            if (!isValidTag(tag)) {
                return JPushInterface.ErrorCode.INVALID_TAGS;
            }
        }
        return 0;
    }
}
