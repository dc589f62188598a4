/* Stand-in for the HelloDaemon keep-alive library (not served by a registry): only the members the
 * app calls. It keeps the application context, the work service and the wake-up interval, and
 * starts the service. */
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {
    static Context app;
    static Class<? extends AbsWorkService> serviceClass;
    /** Milliseconds between the alarms that start the work service again. */
    static int wakeUpInterval;

    private DaemonEnv() {
    }

    public static void initialize(Context context, Class<? extends AbsWorkService> workService,
            Integer wakeUpIntervalMillis) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        serviceClass = workService;
        wakeUpInterval = wakeUpIntervalMillis;
    }

    public static void startServiceMayBind(Class<? extends Service> service) {
        app.startService(new Intent(app, service));
    }
}
