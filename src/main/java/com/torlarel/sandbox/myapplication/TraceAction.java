package com.torlarel.sandbox.myapplication;

final class TraceAction implements a.a.a.f {
    @Override
    public final void a() {
        TraceServiceImpl.access$800();
    }

    public TraceAction() {
    }
}
