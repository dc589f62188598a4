/*
 * Handles the HTTP reply to the vendor lookup that SecurityDao.uploadNetworkFirms posts. A
 * successful body is parsed as a ManufactureResp, and each returned bean is stored through
 * insertManufacture, which skips prefixes already cached. In onFinish, after the base handling,
 * the optional follow-up task runs.
 */
package com.torlarel.security.database;

import android.content.Context;

import com.torlarel.security.bean.ManufactureBean;
import com.torlarel.security.bean.ManufactureResp;
import com.torlarel.security.util.HttpCallback;
import com.torlarel.security.util.JsonUtil;
import com.torlarel.security.util.LogUtil;
import com.torlarel.security.util.Task;

import okhttp3.Call;
import okhttp3.Response;

class ManufactureSyncCallback extends HttpCallback {

    final SecurityDao dao;
    final Task task;

    ManufactureSyncCallback(SecurityDao dao, Context context, Task task) {
        super(context);
        this.dao = dao;
        this.task = task;
    }

    @Override
    protected void onBusinessSuccess(String body, Call call, Response response) {
        LogUtil.info(SecurityDao.TAG, "saveAllManufacture  onSuccessRes ->" + body);
        ManufactureResp resp;
        // A parse failure or a null data list lands in the catch, which only logs, so it does not
        // stop the task in onFinish; beans inserted before the failure stay stored.
        try {
            resp = JsonUtil.fromJson2(body, ManufactureResp.class);
            for (ManufactureBean bean : resp.data) {
                dao.insertManufacture(bean);
            }
        } catch (Exception e) {
            LogUtil.error(SecurityDao.TAG, " saveAllManufacture onSuccessRes Exception ");
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (task != null) {
            task.execute();
        }
    }
}
