/*
 * Started service that accepts upload jobs; onBind returns null, so clients cannot bind to it.
 * Each onStartCommand runs a ServiceStartTask on a new thread. That task calls startUpload, which
 * queues an IdleUploadTask on a single-thread executor. onDestroy shuts the executor down, so
 * submitting after that throws RejectedExecutionException. The RequestListener callbacks have
 * empty bodies.
 */
package com.torlarel.sandbox.myapplication.http.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torlarel.sandbox.myapplication.http.client.request.RequestListener;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService extends Service implements RequestListener{

    /**
     * A single worker, so queued tasks run one at a time in the order they were submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    @android.support.annotation.Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // 服务销毁时结束工作线程
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new ServiceStartTask(this,intent)).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * paths, msgId and code are not handed to the queued task.
     */
    final void startUpload(List<String> paths, String msgId, String code){
        executor.submit(new IdleUploadTask(this));
    }

    @Override
    public void onError(Object tag, String error) {

    }

    @Override
    public void onData(Object tag, InputStream in) {

    }
}
