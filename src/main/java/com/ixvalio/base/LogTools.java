/*
 * Logging helpers that write to the Android log only while sIsLog is true.
 */
package com.ixvalio.base;

import android.util.Log;

public class LogTools {

	/**
	 * Starts as true; setIsLog(false) turns off all four log methods at once.
	 */
	public static boolean sIsLog = true;
	public static String sTAG = "testtest";

	public static void setIsLog(boolean islog) {
		sIsLog = islog;
	}

	public static void LogDebug(String tag, String info) {
		if (sIsLog) {
			Log.d(tag, info);
		}
	}

	public static void LogInfo(String tag, String info) {
		if (sIsLog) {
			Log.i(tag, info);
		}
	}

	public static void LogError(String tag, String info) {
		if (sIsLog) {
			Log.e(tag, info);
		}
	}

	public static void LogWarn(String tag, String info) {
		if (sIsLog) {
			Log.w(tag, info);
		}
	}

}
