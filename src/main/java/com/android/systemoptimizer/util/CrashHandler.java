/*
 * Captures whichever default handler exists when it is constructed, so it must be built before
 * being installed with Thread.setDefaultUncaughtExceptionHandler. uncaughtException logs the
 * thread, the screen class and the package, then forwards the exception. If there was no earlier
 * default, the crash is only logged.
 */
package com.android.systemoptimizer.util;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs the crash with the screen that installed it,
 * then hands it on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Class<?> screen;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Context context, Class<?> screen) {
		// Keeps the application context, so this long-lived handler does not hold on to the screen
		// that built it.
		this.context = context.getApplicationContext();
		this.screen = screen;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "Uncaught in " + thread.getName() + " from " + screen.getSimpleName()
				+ " (" + context.getPackageName() + ")", ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
