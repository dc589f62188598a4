/*
 * Builds the header bar shared by the Weibo authorization and share screens, and passes user
 * cancellation to the authorization helper. Subclasses call createContentView to get a 45 dp white
 * bar with a clickable cancel label on the left and a centered title. A click on that label and a
 * back press both end in notifyAuthCancel. setTitleText must run before createContentView, because
 * the title is read once while the bar is built. Labels and colors come from a static string table
 * that is filled when the class loads.
 */
package cn.jiguang.share.weibo.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthorizeHelper;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.AndroidUtils;

public class AuthBaseActivity extends PluginActivity {


    /**
     * Receives the cancel notification; while it is null, cancel and back press report nothing.
     */
    protected AuthorizeHelper authHelper;

    protected TextView cancelView;

    protected TextView titleView;

    protected String titleText;

    /**
     * While false, each cancel click or back press reports a cancellation to the helper.
     */
    private boolean authSucceeded;


    /**
     * Reports the cancellation only when authorization has not succeeded and a helper is set;
     * otherwise it does nothing.
     */
    void notifyAuthCancel() {

        if (!authSucceeded) {

            if (authHelper != null) {

                authHelper.onAuthCancle();
            }
        }
    }


    protected View createContentView() {

        RelativeLayout layout = new RelativeLayout(getContext());

        // Spans the parent's width at a fixed 45 dp height.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(getContext(), 45)));

        layout.setBackgroundColor(Color.WHITE);

        int padding = AndroidUtils.dp2px(getContext(), 10);

        cancelView = new TextView(getContext());
        cancelView.setClickable(true);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Table entries 0 and 3 are parsed as colors and combined into a state list so the label's
        // color follows its state; an entry that cannot be parsed makes Color.parseColor throw
        // while the bar is built.
        cancelView.setTextColor(AndroidUtils.createColorStateList(Color.parseColor(resStrings[0]), Color.parseColor(resStrings[3])));
        cancelView.setText(resStrings[1]);

        // Pins the label to the left edge, vertically centered, with 10 dp on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = padding;
        params.rightMargin = padding;

        cancelView.setLayoutParams(params);

        layout.addView(cancelView);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor(resStrings[2]));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // Caps the title at 160 dp, so a long title is cut with an ellipsis on one line instead of
        // reaching under the cancel label.
        int maxWidth = AndroidUtils.dp2px(getContext(), 160);
        titleView.setMaxWidth(maxWidth);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);

        layout.addView(titleView);

        // Uses titleText as it is now; a later setTitleText call does not update the bar.
        titleView.setText(titleText);

        // The listener holds this activity, calls notifyAuthCancel and then finishes it.
        cancelView.setOnClickListener(new CancelClickListener(this));

        return layout;
    }


    public void setAuthHelper(AuthorizeHelper authHelper) {
        this.authHelper = authHelper;
    }


    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        // The cancellation is reported after the base back handling has run.
        notifyAuthCancel();
    }


    /**
     * Private to this class, so ShareEditActivity's table with the same name is a separate array.
     */
    private static final String[] resStrings;

    // XOR-decodes the obfuscated string table
    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[4];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int i = 0;
            // Each character is XORed with a key chosen by its index modulo 5: indices 0 and 5 use
            // 4, index 7 uses 86 and index 9 uses 65.
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 4;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 65;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            }
            decoded[index] = new String(chars).intern();
        }
        resStrings = decoded;
    }

}
