package com.torlarel.sandbox.myapplication;

import android.support.v4.view.h;

final class PageChangeListener implements h {

	final FirstAct activity;

	PageChangeListener(FirstAct activity) {
		this.activity = activity;
	}

	@Override
	public void a(int value) {

	}

	@Override
	public void b(int position, float offset, int offsetPixels) {

	}

	@Override
	public void c(int value) {
		if (value == 2)
			activity.pager.postDelayed(new StartMainTask(this), 1000);

	}
}
