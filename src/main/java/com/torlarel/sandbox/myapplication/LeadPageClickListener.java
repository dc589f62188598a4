/*
 * Click handler that opens WebAct on a fixed guide page, passed as the "url" extra. No "type"
 * extra is sent, so WebAct hides its share bar.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Intent;
import android.view.View;

final class LeadPageClickListener implements View.OnClickListener {

    final MainActivity activity;

    LeadPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebAct.class);
        intent.putExtra("url","http://203.0.113.9:8002/lead.html");
        activity.startActivity(intent);
    }
}
