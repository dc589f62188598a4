package cn.jiguang.core.runtime;

import android.content.Context;

/**
 * Starts the SDK's side components when a connection starts or the device id is reset. This app
 * carries none, so there is nothing to start.
 */
public final class ComponentInitializer {
    private static final ComponentInitializer instance = new ComponentInitializer();

    private ComponentInitializer() {
    }

    public static ComponentInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void startComponents(Context context) {
    }
}
