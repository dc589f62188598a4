/*
 * Click handler that opens WebAct on a fixed page with the "type" extra set to true. That flag
 * makes WebAct show its share bar along with the page.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Intent;
import android.view.View;

/**
 * 分享点击监听
 * */
final class ShareClickListener  implements View.OnClickListener {

    final MainActivity activity;

    ShareClickListener(MainActivity activity){this.activity=activity;};

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebAct.class);
        intent.putExtra("url", "http://www.drivesafe.example/free.html");
        intent.putExtra("type", true);
        activity.startActivity(intent);
    }
}
