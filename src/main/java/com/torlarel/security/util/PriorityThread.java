/*
 * Thread that lowers itself to Android's background priority at the start of run, then runs its
 * task.
 */
package com.torlarel.security.util;

import android.os.Process;

class PriorityThread extends Thread {

	public PriorityThread(Runnable task) {
		super(task);
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}
}
