/*
 * Click handler for the drive-mode button. While activity.activated is false, which StatusHandler
 * changes on message 1, a click only shows the accessibility dialog. Once activated, each click
 * flips ttsReady. Switching off releases speech and resets the button image and prompt text.
 * Switching on starts speech, announces that the assistant is running and changes the button
 * image.
 */
package com.torlarel.sandbox.myapplication;

import android.view.View;

import com.torlarel.traffic.safety.R;

final class DriveModeClickListener implements View.OnClickListener {

    final MainActivity activity;

    DriveModeClickListener(MainActivity activity){this.activity=activity;};

    @Override
    public void onClick(View v) {
        if (!activity.activated) {
            activity.showAccessibilityDialog();
        } else {
            activity.ttsReady = !activity.ttsReady;
            if (!activity.ttsReady) {
                activity.releaseTts();
                activity.startButton.setImageResource(R.drawable.bnt_selector_off);
                activity.messageText.setText("开启安全行车\n祝您平安出行");
            } else {
                activity.initTts();
                activity.synthesizer.speak("行车安全助理正在运行");
                activity.startButton.setImageResource(R.drawable.bnt_selector2);
            }
        }
    }
}
