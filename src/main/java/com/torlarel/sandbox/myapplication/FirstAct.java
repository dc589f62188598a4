/*
 * Shows a swipeable introduction. onCreate marks the launch through the device utility, fills the
 * pager with three full-screen images and attaches a page listener. populatePages must run after
 * pager has been found in the layout, because it sets the adapter on it.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlarel.security.util.DeviceUtil;
import com.torlarel.traffic.safety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示应用说明页面
 */
public class FirstAct extends Activity {
    ViewPager pager;
    /**
     * The capacity of 2 is only an initial size; the list grows to hold the 3 pages that
     * populatePages adds.
     */
    List<View> pageViews = new ArrayList<View>(2);

    /**
     * 初始化页面内容
     */
    private void populatePages() {
        String pkgName = getPackageName();
        for (int i = 0; i < 3; i++) {	//3 页
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image is looked up by name at runtime: i = 0, 1 and 2 give bg_well0, bg_well1
            // and bg_well2 in mipmap. A name with no resource gives id 0.
            imageView.setImageResource(getResources().getIdentifier("bg_well"+i, "mipmap", pkgName));
            pageViews.add(imageView);
        }
        pager.setAdapter(new ViewPagerAdapter(this, pageViews));
    }

    private void bindPageListener(){
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // The launch is marked as soon as this screen is created, before any page is shown.
        DeviceUtil.getInstance(this).markLaunched();
        populatePages();
        bindPageListener();
    }

}
