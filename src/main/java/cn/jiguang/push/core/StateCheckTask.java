/*
 * Sets ProcessGuard.state by checking whether the push service runs and, if so, polling for a
 * marker entry in the files directory. The check repeats up to 10 times 100 ms apart, about one
 * second at most.
 */
package cn.jiguang.push.core;

import android.content.Context;

import cn.jiguang.log.Logger2;
import cn.jiguang.core.JpushConfig;
import cn.jiguang.util.PushUtils;

import java.io.File;

/**
 * 落地文件状态判断
 */
final class StateCheckTask implements Runnable {

    @Override
    public void run() {
        final Context context = JpushConfig.context;
        // With the service not running, state becomes 0 at once and no polling happens.
        if (PushUtils.isPushServiceRunning(context)) {
            int triesLeft = 10;
            while (true) {
                // Each miss lowers triesLeft and sleeps; after the tenth miss the loop ends with
                // state unchanged.
                if (triesLeft > 0) {
                    try {
                        final File checkFile = new File(context.getFilesDir(), ProcessGuard.strings[3]);
                        Logger2.verbose(ProcessGuard.strings[1], ProcessGuard.strings[4] + triesLeft);
                        if (checkFile.exists()) {
                            ProcessGuard.state = 1;
                            break;
                        }

                        triesLeft--;
                        Thread.sleep(100);
                    }
                    catch (final InterruptedException e) {
                        // Interruption restores the thread's interrupt flag and, like any other
                        // exception below, counts as ready.
                        Thread.currentThread().interrupt();
                        ProcessGuard.state = 1;
                        break;
                    }
                    catch (final Exception e) {
                        Logger2.debug(ProcessGuard.strings[1], ProcessGuard.strings[6]);
                        ProcessGuard.state = 1;
                        break;
                    }
                } else {
                    break;
                }
            }
            // Only the unknown value is replaced, so a 1 left by an earlier run stays 1 even when
            // this run finds no file.
            if (ProcessGuard.state == -1) {
                ProcessGuard.state = 0;
            }
            Logger2.verbose(ProcessGuard.strings[1], ProcessGuard.strings[5] + ProcessGuard.state);
        } else {
            ProcessGuard.state = 0;
        }
    }
}
