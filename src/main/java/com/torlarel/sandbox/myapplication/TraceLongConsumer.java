package com.torlarel.sandbox.myapplication;

final class TraceLongConsumer implements a.a.a.c {
    private final void invoke(Object it) {
        TraceServiceImpl.access$900((Long) it);
    }

    public TraceLongConsumer() {
    }

    @Override
    public final void b(Object obj) {
        invoke(obj);
    }
}
