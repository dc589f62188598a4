/*
 * Runnable posted by PageChangeListener that opens MainActivity and then finishes the intro
 * activity, removing it from the back stack.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Intent;

final class StartMainTask implements Runnable {

	final PageChangeListener listener;

	StartMainTask(PageChangeListener listener) {
		this.listener = listener;
	}

	public void run() {
		// 你要跳转的Activity
		Intent i = new Intent();
		i.setClass(listener.activity, MainActivity.class);
		// 开始你上面设定的跳转动作
		listener.activity.startActivity(i);
		listener.activity.finish();
	}
}
