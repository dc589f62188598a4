/*
 * Keeps a process-wide status in state (-1 not yet known, 1 ready, 0 stopped) that StateCheckTask
 * sets on the shared executor and isReady and isStopped read. Until that task has set it, both
 * checks return false. Also holds helpers that start the internal directory creation, switch the
 * push and alarm receivers together with their alarm, and look up the current process name. The
 * strings table is shared with StateCheckTask for log texts and the name of the file it polls.
 */
package cn.jiguang.push.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jiguang.log.Logger2;
import cn.jiguang.push.runtime.ExecutorHolder;
import cn.jiguang.util.PushUtils;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushReceiver;

import java.util.List;

/**
 * 进程守护机制
 * **/
public final class ProcessGuard {

    /**
     * 进程准备状态
     */
    public static int state = -1;

    /**
     * 准备检测内部目录
     */
    public static void prepareFilesDir(final Context context) {
        // A new thread is started on each call and the method returns at once, so callers cannot
        // wait for the directory.
        new FilesDirCreator(context).start();
    }

    /**
     * 使能/禁用Receiver
     */
    public static void setReceiversEnabled(Context context, final boolean enable) {
        // Any Throwable is logged and swallowed; if the second component change throws, the first
        // receiver keeps its new state.
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ComponentName pushReceiverComponent = new ComponentName(context.getApplicationContext(), PushReceiver.class);
            final ComponentName alarmReceiverComponent = new ComponentName(context.getApplicationContext(), AlarmReceiver.class);
            if (enable) {
                Logger2.info(strings[1], strings[9]);
                // DONT_KILL_APP keeps the app's process running while the component state changes.
                packageManager.setComponentEnabledSetting(pushReceiverComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(alarmReceiverComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                //设置下一次alarm
                PushUtils.scheduleAlarm(context.getApplicationContext());
            } else {
                // Disabling mirrors enabling: both receivers are turned off, every alarm is
                // cancelled and the dynamic push receiver is unregistered.
                Logger2.info(strings[1], strings[8]);
                packageManager.setComponentEnabledSetting(pushReceiverComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(alarmReceiverComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                //取消所有全局alarm
                PushUtils.cancelAlarm(context.getApplicationContext());
                PushUtils.unregisterPushReceiver(context);
            }
        }
        catch (final Throwable e) { //发生未知异常
            Logger2.warn(strings[1], strings[7] + e.getMessage());
        }

    }

    public static boolean isReady() {
        return state == 1;
    }

    public static boolean isStopped() {
        return state == 0;
    }

    /**
     * Returns before the check runs; its result only shows later through state.
     */
    public static void submitStateTask() {
        ExecutorHolder.getInstance().execute(new StateCheckTask());
    }

    /**
     * 获得当前进程的名字
     */
    public static String getCurrentProcessName(Context context) {
        try {
            // Scans running processes for this pid; a null list throws inside the try, so both
            // that case and a missing match yield an empty name.
            int pid = android.os.Process.myPid();
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(strings[2]);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable e) {
            Logger2.debug(strings[1], strings[0] + e.getMessage());
        }

        return "";
    }

    /**
     * 还原内置的加密字符串
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            // Keys repeat every five characters, e.g. index 6 gives 6 % 5 = 1 and key 4.
            switch (index % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Index 1 is the shared log tag and index 3 the file name polled by StateCheckTask.
     */
    static final String strings[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

}
