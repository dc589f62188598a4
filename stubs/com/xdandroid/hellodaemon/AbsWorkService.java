/* Stand-in for the HelloDaemon keep-alive library's work service (not served by a registry). Each
 * start runs the work unless the subclass says to stop; while the work runs, a repeating alarm
 * starts the service again every DaemonEnv interval, and cancelJobAlarmSub cancels that alarm. */
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (shouldStopService(intent, flags, startId)) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!isWorkRunning(intent, flags, startId)) {
            startWork(intent, flags, startId);
            alarmManager().setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + DaemonEnv.wakeUpInterval, DaemonEnv.wakeUpInterval, wakeUp());
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Cancels the alarm that keeps starting the work service. */
    public static void cancelJobAlarmSub() {
        if (DaemonEnv.app != null) {
            alarmManager().cancel(wakeUp());
        }
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) DaemonEnv.app.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent wakeUp() {
        return PendingIntent.getService(DaemonEnv.app, 1, new Intent(DaemonEnv.app, DaemonEnv.serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
