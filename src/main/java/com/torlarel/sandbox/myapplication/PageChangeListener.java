/*
 * Watches the intro ViewPager. When the page at index 2 is selected, it posts a StartMainTask on
 * the pager to run 1000 ms later.
 */
package com.torlarel.sandbox.myapplication;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final FirstAct activity;

	PageChangeListener(FirstAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int value) {
		if (value == 2)
			activity.pager.postDelayed(new StartMainTask(this), 1000);

	}
}
