/*
 * Handler for activation status messages. A message with what 1 marks the activity active and
 * starts speech, announcing itself when ttsReady is set. A message with what 2 releases speech if
 * the activity was active and clears the flag.
 */
package com.torlarel.sandbox.myapplication;

import android.os.Handler;
import android.os.Message;

final class StatusHandler extends Handler {

    final MainActivity activity;

    StatusHandler(MainActivity activity){this.activity=activity;};

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && msg.what == 1) {
            // Checking activated first turns repeated 1 messages into no-ops, so initTts runs once
            // per activation.
            if (!activity.activated){
                activity.initTts();
                if (activity.ttsReady)
                    activity.synthesizer.speak("行车安全助理正在运行");
                activity.activated = true;
            }
        } else if (msg != null && msg.what == 2) {
            if (activity.activated)
                activity.releaseTts();
            activity.activated = false;
        }
    }
}
