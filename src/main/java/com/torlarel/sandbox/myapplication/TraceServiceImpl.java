package com.torlarel.sandbox.myapplication;

import android.content.Intent;
import android.util.Log;

import com.xdandroid.hellodaemon.AbsWorkService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The keep-alive service: while its work runs, it ticks every few seconds.
 */
public class TraceServiceImpl extends AbsWorkService {
    /** Set true to stop the work and the service at the next start. */
    public static boolean shouldStopService;
    static Disposable sDisposable;

    /** Runs when the periodic work is disposed. */
    static void onWorkDisposed() {
        cancelJobAlarmSub();
        sDisposable = null;
    }

    /** The work of one tick. */
    static void onTick(Long count) {
        Log.i("TraceServiceImpl", "tick " + count);
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return shouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        sDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnDispose(new TraceAction())
                .subscribe(new TraceLongConsumer());
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        if (sDisposable != null) {
            sDisposable.dispose();
        }
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sDisposable != null && !sDisposable.isDisposed();
    }
}
