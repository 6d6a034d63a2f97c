package com.calrorix.core;

import android.util.Log;

/**
 * Static logging helpers for the engine and the game; each call goes straight to android.util.Log.
 */
public final class DebugLog {

	/**
	 * Only static helpers; no instances.
	 */
	private DebugLog() {
	}

	/** Debug message. */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Error message. */
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
