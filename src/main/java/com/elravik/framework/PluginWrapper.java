package com.elravik.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the context that the plug-ins work in, and runs their work on the main thread.
 */
public class PluginWrapper {

	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Always posted, so the runnable runs after the caller's current main-thread work.
	 */
	public static void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
