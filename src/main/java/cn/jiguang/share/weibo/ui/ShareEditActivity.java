/*
 * Shows an editable share form. It holds the shared header bar, the user's name, a bordered box
 * with a 140-character editor and a remaining-count label, and a share button; when the share
 * carries a readable image, the box also shows a thumbnail. Callers set the auth helper and the
 * share params before onCreate. setShareParams decides hasImage, and hasImage fixes the box height
 * and whether the thumbnail views are created. onCreate reads the platform and the cached user
 * name, then builds the whole view tree once through initLayout. Edits flow back into the same
 * ShareParams through TextCountWatcher, and a missing user name is fetched through
 * UserInfoCallback.
 */
package cn.jiguang.share.weibo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.AndroidUtils;
import cn.jiguang.share.android.utils.BitmapUtil;
import cn.jiguang.share.android.utils.ResourcesManager;
import cn.jiguang.share.weibo.WeiboAuthorizeHelper;

import java.io.File;

public class ShareEditActivity extends AuthBaseActivity {

    ShareEditCallback callback;

    /**
     * Taken from the auth helper in onCreate; UserInfoCallback writes the fetched user name into
     * its store.
     */
    AbsPlatform platform;

    /**
     * Shared with TextCountWatcher, which writes each edit back with setText, so this object holds
     * the editor's current text.
     */
    ShareParams shareParams;

    private EditText contentEdit;

    TextView userNameView;

    private ImageView imageView;

    /**
     * Package-visible so ImageToggleListener can show or hide it; it stays null when there is no
     * image.
     */
    ImageView imageRemoveView;

    TextView wordCountView;

    private int padding;

    /**
     * Decided by setShareParams and read while the image box is built, so it must be settled
     * before onCreate.
     */
    private boolean hasImage = false;

    /**
     * Starts equal to hasImage and is flipped by ImageToggleListener on each thumbnail tap.
     */
    boolean imageShown = true;

    private Button shareButton;

    /**
     * The name cached in the platform store, or the one filled in by UserInfoCallback after a
     * lookup.
     */
    String userName;


    /**
     * Builds a flat rounded rectangle. Border and corner are raw pixels, not dp, and a border of 0
     * or less draws no outline, which the share button's background relies on.
     */
    private Drawable createRoundedDrawable(int border, int corner, int borderColor, int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(corner);
        if (border > 0) {
            gd.setStroke(border, borderColor);
        }
        return gd;
    }


    /**
     * Stacks the header bar above the form in a full-screen vertical layout and installs it as the
     * activity's content.
     */
    private void initLayout() {

        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(Color.parseColor(resStrings[2]));
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);


        View titleView = createContentView();
        container.addView(titleView);


        View formView = createFormView();
        // Insets the form by 15 dp at the top, left and right, with no bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = AndroidUtils.dp2px(getContext(), 15);
        params.topMargin = margin;
        params.rightMargin = margin;
        params.leftMargin = margin;
        formView.setLayoutParams(params);

        container.addView(formView);


        activity.setContentView(container);
    }


    private View createFormView() {


        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        userNameView = new TextView(getContext());
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        userNameView.setTextColor(Color.parseColor(resStrings[3]));
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setSingleLine(true);

        ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userNameView.setLayoutParams(nameParams);

        userNameView.setGravity(Gravity.RIGHT);


        // With no cached name, a lookup starts only when the helper is a WeiboAuthorizeHelper;
        // otherwise the name label stays empty.
        if (TextUtils.isEmpty(userName)) {

            if (authHelper instanceof WeiboAuthorizeHelper) {
                WeiboAuthorizeHelper shareAuthHelper = (WeiboAuthorizeHelper) authHelper;
                // The callback fills userName, stores it and posts a UI refresh.
                shareAuthHelper.requestUserInfo(new UserInfoCallback(this));
            }
        } else {
            userNameView.setText(userName);
        }


        layout.addView(userNameView);


        View imgView = createImageArea();
        layout.addView(imgView);


        shareButton = new Button(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(getContext(), 45));
        // API 16 and below use the older setBackgroundDrawable; newer versions call setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            shareButton.setBackgroundDrawable(createButtonBackground());
        } else {
            shareButton.setBackground(createButtonBackground());
        }
        shareButton.setText(resStrings[4]);
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        shareButton.setTextColor(Color.WHITE);
        shareButton.setGravity(Gravity.CENTER);
        shareButton.setLayoutParams(params);

        shareButton.setOnClickListener(new ShareButtonClickListener(this));

        layout.addView(shareButton);


        return layout;
    }


    private View createImageArea() {


        RelativeLayout imageAreaLayout = new RelativeLayout(getContext());

        int imgAreaHeight;

        // The box is 120 dp tall with text alone and 200 dp with an image: 120 dp of editor plus
        // an 80 dp strip for the thumbnail.
        if (!hasImage) {
            imgAreaHeight = AndroidUtils.dp2px(getContext(), 120);
        } else {
            imgAreaHeight = AndroidUtils.dp2px(getContext(), 200);
        }


        LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgAreaHeight);
        areaParams.topMargin = areaParams.bottomMargin = AndroidUtils.dp2px(getContext(), 15);

        imageAreaLayout.setLayoutParams(areaParams);


        // Draws a 3 px border with 10 px corners and a white fill; the border color comes from
        // table entry 5.
        Drawable areaBg = createRoundedDrawable(3, 10, Color.parseColor(resStrings[5]), Color.WHITE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            imageAreaLayout.setBackgroundDrawable(areaBg);
        } else {
            imageAreaLayout.setBackground(areaBg);
        }


        // createEditor and createCounter assign the fields that are added right after them. Both
        // read shareParams and padding, so setShareParams and the padding step in onCreate must
        // come first.
        createEditor();
        imageAreaLayout.addView(contentEdit);


        createCounter();
        imageAreaLayout.addView(wordCountView);


        if (hasImage) {


            imageView = new ImageView(getContext());
            // Id 3 is the anchor that the remove icon and the border line are placed against; the
            // editor uses id 1.
            imageView.setId(3);
            int margin = AndroidUtils.dp2px(getContext(), 5);
            // The thumbnail is a square of 80 dp minus the 5 dp margin on both sides, so 70 dp,
            // and it sits in the 80 dp strip at the bottom of the box.
            int imageSize = AndroidUtils.dp2px(getContext(), 80) - margin * 2;
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageParams.bottomMargin = margin;
            imageParams.leftMargin = margin;
            imageParams.topMargin = margin;
            imageView.setLayoutParams(imageParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            String imgPath = shareParams.getImagePath();
            Bitmap bitmap = shareParams.getImageData();


            byte[] thumbData = null;

            // An image path takes priority over bitmap data, as in setShareParams, and a recycled
            // bitmap is skipped.
            try {

                if (!TextUtils.isEmpty(imgPath)) {

                    thumbData = BitmapUtil.fileTothumbData(imgPath, 32768L);

                } else if (bitmap != null && !bitmap.isRecycled()) {

                    thumbData = BitmapUtil.bitmapToByte(bitmap, 32768L);
                }

            } catch (Throwable t) {

                // Any failure while making the thumbnail is printed and swallowed; the image view
                // is still added, just without a picture.
                t.printStackTrace();
            }

            if (thumbData != null) {
                // If decodeByteArray returns null, the view shows nothing.
                Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
                imageView.setImageBitmap(thumb);
            }

            imageView.setOnClickListener(new ImageToggleListener(this));

            imageAreaLayout.addView(imageView);


            imageRemoveView = new ImageView(getContext());
            // Not clickable, so it does not consume taps; the thumbnail's toggle listener handles
            // them.
            imageRemoveView.setClickable(false);
            int removeSize = AndroidUtils.dp2px(getContext(), 22);
            RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(removeSize, removeSize);
            imageRemoveView.setLayoutParams(removeParams);
            Drawable removeIcon = ResourcesManager.getDrawableFromAssest(getContext(), resStrings[6], false);
            if (removeIcon != null) {
                imageRemoveView.setImageDrawable(removeIcon);
            }
            int p = AndroidUtils.dp2px(getContext(), 2);
            imageRemoveView.setPadding(p, p, p, p);
            // These rules go onto params that are already assigned to the view, which works
            // because the view holds the same object; together they put the icon on the
            // thumbnail's bottom-right corner.
            removeParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
            removeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);

            imageRemoveView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageAreaLayout.addView(imageRemoveView);


            // A 3 px line in the color of entry 5, laid out directly above the thumbnail to
            // separate it from the text.
            View borderView = new View(getContext());
            borderView.setBackgroundColor(Color.parseColor(resStrings[5]));

            RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
            borderParams.addRule(RelativeLayout.ABOVE, 3);
            borderView.setLayoutParams(borderParams);

            imageAreaLayout.addView(borderView);

        }

        return imageAreaLayout;
    }


    private void createEditor() {

        contentEdit = new EditText(getContext());
        contentEdit.setId(1);
        ViewGroup.LayoutParams editParams;
        // Without an image the editor fills the box; with one it is held to 120 dp so the
        // thumbnail strip below stays free.
        if (!hasImage) {
            editParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int areaEditHeight = AndroidUtils.dp2px(getContext(), 120);
            editParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, areaEditHeight);
        }
        String content = shareParams.getText();
        contentEdit.setPadding(padding, padding, padding, padding);
        contentEdit.setLayoutParams(editParams);

        // A null or empty share text gives an empty editor.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);

        } else {
            contentEdit.setText("");
        }

        // Caps the editor at 140 characters; createCounter computes the starting count separately,
        // from the share text as passed.
        InputFilter[] filters = {new InputFilter.LengthFilter(140)};
        contentEdit.setFilters(filters);


        contentEdit.setBackgroundColor(Color.TRANSPARENT);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentEdit.setGravity(Gravity.TOP);

        // Registered after the initial setText, so loading the text does not trigger the watcher.
        contentEdit.addTextChangedListener(new TextCountWatcher(this));

    }


    private void createCounter() {
        String content = shareParams.getText();
        wordCountView = new TextView(getContext());
        RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wordCountView.setLayoutParams(counterParams);
        wordCountView.setPadding(0, 0, padding, padding);
        wordCountView.setTextColor(Color.BLACK);
        wordCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Shows 140 minus the share text's length: 30 characters give 110, and a null or empty
        // text gives 140.
        wordCountView.setText(String.valueOf(140 - (!TextUtils.isEmpty(content) ? content.length() : 0)));
    }


    private StateListDrawable createButtonBackground() {
        Drawable buttonNormal = createRoundedDrawable(0, 3, 0, Color.parseColor(resStrings[0]));
        Drawable buttonPressed = createRoundedDrawable(0, 3, 0, Color.parseColor(resStrings[1]));
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the wildcard normal state must
        // be added last; pressed, selected and focused all share the pressed drawable.
        bg.addState(new int[]{android.R.attr.state_pressed}, buttonPressed);
        bg.addState(new int[]{android.R.attr.state_selected}, buttonPressed);
        bg.addState(new int[]{android.R.attr.state_focused}, buttonPressed);
        bg.addState(StateSet.WILD_CARD, buttonNormal);
        return bg;

    }


    /**
     * A non-empty path takes priority: hasImage then depends only on the file existing and being
     * readable, and any bitmap is ignored. Without a path, a non-recycled bitmap sets hasImage. A
     * null params object leaves hasImage unchanged, and imageShown copies the result.
     */
    public void setShareParams(ShareParams shareParams) {

        this.shareParams = shareParams;

        if (this.shareParams != null) {

            String imgPath = this.shareParams.getImagePath();
            Bitmap bitmap = this.shareParams.getImageData();

            if (TextUtils.isEmpty(imgPath)) {

                if (bitmap != null && !bitmap.isRecycled()) {

                    hasImage = true;
                }
            } else {

                File imgFile = new File(imgPath);

                hasImage = imgFile.exists() && imgFile.canRead();
            }
        }

        imageShown = hasImage;
    }


    public void setCallback(ShareEditCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onCreate() {
        // Computed before initLayout, because the editor and the counter read it.
        padding = AndroidUtils.dp2px(getContext(), 10);
        if (authHelper != null) {

            platform = this.authHelper.getPlatform();
        }
        // userName stays null when there is no platform or store, which makes createFormView
        // request it.
        if (platform != null && platform.getDb() != null) {

            userName = platform.getDb().getUserName();
        }
        initLayout();
    }

    private static final String[] resStrings;

    // XOR-decodes the obfuscated string table
    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int i = 0;
            // Same position-modulo-5 XOR as the base class, with its own keys: index 0 uses 117
            // and index 6 uses 72.
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 72;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 20;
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
