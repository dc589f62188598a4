/*
 * ThreadFactory that wraps every task in a PriorityThread, so its threads run at background
 * priority.
 */
package com.torlarel.security.util;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		return new PriorityThread(runnable);
	}
}
