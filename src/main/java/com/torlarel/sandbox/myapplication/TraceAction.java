/*
 * RxJava Action that calls TraceServiceImpl.onWorkDisposed when run.
 */
package com.torlarel.sandbox.myapplication;

final class TraceAction implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        TraceServiceImpl.onWorkDisposed();
    }

    public TraceAction() {
    }
}
