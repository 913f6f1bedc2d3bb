/*
 * Installs a process-wide handler for uncaught exceptions that prints the trace and passes the
 * error, with the stored context, to a reporter thread.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	/**
	 * Replaces any previous default handler, and that earlier handler is never called.
	 */
	public static void install(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		// Report the crash on a background thread, which then kills the process
		new Thread(new CrashReporter(this, ex)).start();
	}
}
