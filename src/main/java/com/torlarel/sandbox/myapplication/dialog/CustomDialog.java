/*
 * Shows a modal dialog whose title, messages, button labels and listeners are stored by setters
 * and applied to views only when onCreate builds the layout, so setters called after that don't
 * change what is shown. onCreate sizes the content from the screen width, hides each text view
 * whose string is null or empty, and renders the messages and bottom text as HTML. Every click
 * goes to onClick, which uses the view id to call the OK, cancel or bottom listener or just
 * dismiss. When dismissOnBack is set, the back key takes the same path as the cancel button.
 */
package com.torlarel.sandbox.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlarel.traffic.safety.R;

public class CustomDialog extends Dialog implements View.OnClickListener, DialogInterface {

    private String bottomText;
    private OnBottomClickListener bottomListener;

    private Context context;
    private String cancelText;
    private com.torlarel.sandbox.myapplication.dialog.OnCancelListener cancelListener;
    private String hint;
    private String inputText;
    private String message2Html;
    private String messageHtml;
    private String okText;
    private OnConfirmListener okListener;
    private TextView bottomView;
    private TextView message2View;
    private TextView message1View;
    /**
     * False by default, which leaves the back key to Dialog's own handling in onKeyDown.
     */
    private boolean dismissOnBack;
    private TextView messageView;
    private String title;
    private float titleTextSize = -1;
    private TextView titleView;
    private int type;
    /**
     * Read in onCreate to decide whether the cancel button and the three extra views appear beside
     * OK.
     */
    private boolean showExtraButtons;

    /**
     * The dialog2 style supplies the window theme. The context is kept for the window service and
     * inflater that onCreate uses.
     */
    public CustomDialog(Context context, boolean showExtraButtons) {
        super(context, R.style.dialog2);
        this.context = context;
        this.showExtraButtons = showExtraButtons;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * With a listener set, the cancel button and the back key call it instead of dismissing, so
     * the listener must close the dialog itself.
     */
    public void setCancelButton(String cancelText, com.torlarel.sandbox.myapplication.dialog.OnCancelListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    public void setMessage(String message) {
        this.messageHtml = message;
    }

    /**
     * The OK button never dismisses on its own, and without a listener a tap does nothing.
     */
    public void setOkButton(String okText, OnConfirmListener okListener) {
        this.okText = okText;
        this.okListener = okListener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Dismisses before calling the listener, so the listener runs with the dialog already
            // closing.
            case R.id.dialog_bottom:
                dismiss();
                if (bottomListener != null) {
                    bottomListener.onBottomClick();
                    return;
                }
                return;
            case R.id.dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                    return;
                } else {
                    dismiss();
                    return;
                }
            case R.id.dialog_ok:
                if (okListener != null) {
                    okListener.onConfirm(this);
                    return;
                }
                return;
            // The text-style OK only closes the dialog and calls no listener.
            case R.id.dialog_tv_ok:
                dismiss();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives 864, and the content is laid out 834 pixels
        // wide.
        int windowWidth = (int) (0.8d * dm.widthPixels);
        // The height follows the content.
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.custom_dialog, null), new ViewGroup.LayoutParams(windowWidth - 30, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.messageView = (TextView) findViewById(R.id.dialog_message);
        this.message1View = (TextView) findViewById(R.id.dialog_message1);
        this.message2View = (TextView) findViewById(R.id.dialog_message2);
        this.bottomView = (TextView) findViewById(R.id.dialog_bottom);
        Button ok = (Button) findViewById(R.id.dialog_ok);
        Button cancel = (Button) findViewById(R.id.dialog_cancel);
        TextView tvOk = (TextView) findViewById(R.id.dialog_tv_ok);

        if (type==9) {
            cancel.setVisibility(View.VISIBLE);
            message1View.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            message1View.setHint(hint);
            inputText = message1View.getText().toString().trim();
        } else if (type==2 || type==9){
            cancel.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            tvOk.setVisibility(View.VISIBLE);
            findViewById(R.id.view1).setVisibility(View.GONE);
            findViewById(R.id.view2).setVisibility(View.GONE);
            findViewById(R.id.view3).setVisibility(View.GONE);
        } else {
            // Here the text-style OK is hidden, and showExtraButtons decides whether the cancel
            // button and the three extra views join the OK button.
            tvOk.setVisibility(View.GONE);
            if (showExtraButtons) {
                cancel.setVisibility(View.VISIBLE);
                findViewById(R.id.view1).setVisibility(View.VISIBLE);
                findViewById(R.id.view2).setVisibility(View.VISIBLE);
                findViewById(R.id.view3).setVisibility(View.VISIBLE);
            } else {
                cancel.setVisibility(View.GONE);
                findViewById(R.id.view1).setVisibility(View.GONE);
                findViewById(R.id.view2).setVisibility(View.GONE);
                findViewById(R.id.view3).setVisibility(View.GONE);
            }
        }

        // A null or empty title hides the title view. Otherwise it replaces the layout's title
        // text.
        if (TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.title);
        }
        if (this.titleTextSize > 0.0f) {
            this.titleView.setTextSize(this.titleTextSize);
        }
        // Wired even when the view is hidden, so it works in any branch that shows it.
        tvOk.setOnClickListener(this);
        if (TextUtils.isEmpty(this.messageHtml)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            // Html.fromHtml parses the message, so plain text with characters such as < or & is
            // read as markup, not shown as typed.
            this.messageView.setText(Html.fromHtml(this.messageHtml));
        }
        if (TextUtils.isEmpty(this.message2Html)) {
            this.message2View.setVisibility(View.GONE);
        } else {
            this.message2View.setVisibility(View.VISIBLE);
            this.message2View.setText(Html.fromHtml(this.message2Html));
        }
        if (TextUtils.isEmpty(this.bottomText)) {
            this.bottomView.setVisibility(View.GONE);
        } else {
            this.bottomView.setText(Html.fromHtml(this.bottomText));
            // The click listener is attached only here, so an empty bottom text leaves that view
            // hidden and unclickable.
            this.bottomView.setOnClickListener(this);
        }

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Empty labels keep the text the layout defines.
        if (!TextUtils.isEmpty(this.okText)) {
            ok.setText(this.okText);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            cancel.setText(this.cancelText);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press with dismissOnBack set is handled here. Every other key, and back
        // when the flag is off, goes to Dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || !this.dismissOnBack) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        } else {
            dismiss();
        }
        // Returning true consumes the event, so Dialog doesn't also act on the back key.
        return true;
    }

    /**
     * Returning false skips Dialog's default touch handling, which can cancel the dialog when a
     * touch lands outside it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
