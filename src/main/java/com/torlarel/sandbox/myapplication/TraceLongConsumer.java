/*
 * RxJava Consumer that casts each emitted item to Long and passes it to TraceServiceImpl.onTick.
 * An item that is not a Long throws ClassCastException.
 */
package com.torlarel.sandbox.myapplication;

final class TraceLongConsumer implements io.reactivex.functions.Consumer {
    private final void invoke(Object it) {
        TraceServiceImpl.onTick((Long) it);
    }

    public TraceLongConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        invoke(obj);
    }
}
