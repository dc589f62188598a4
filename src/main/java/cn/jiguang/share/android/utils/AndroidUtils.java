package cn.jiguang.share.android.utils;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Sizes and colours for the screens built in code.
 */
public class AndroidUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text colour that turns to pressed while the view is pressed. */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
