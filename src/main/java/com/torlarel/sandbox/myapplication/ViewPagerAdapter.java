/*
 * PagerAdapter over a list of views prepared by FirstAct. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. destroyItem removes it,
 * and isViewFromObject matches views by identity because the key is the view itself. getCount
 * follows the list size, and every page title is empty.
 */
package com.torlarel.sandbox.myapplication;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * 管理的View集合
     */
    private List<View> pages;

    final FirstAct activity;

    public ViewPagerAdapter(FirstAct activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
