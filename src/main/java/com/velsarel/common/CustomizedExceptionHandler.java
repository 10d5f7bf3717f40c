package com.velsarel.common;

import android.util.Log;

/**
 * Logs an uncaught exception with its stack trace, then hands it on to the handler the platform
 * had before any CustomizedExceptionHandler was installed, so the app ends as it would have.
 * Every screen installs a new one; they all hand on to that same first handler, never to each
 * other.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static Thread.UncaughtExceptionHandler platformHandler;

	public CustomizedExceptionHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof CustomizedExceptionHandler)) {
			platformHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("CustomizedExceptionHandler", "Uncaught exception in " + thread.getName(), e);
		if (platformHandler != null) {
			platformHandler.uncaughtException(thread, e);
		}
	}
}
