/*
 * Sends every message to the platform log under one fixed tag.
 */
package com.torlarix.tools;

/**
 * Writes one message to android.util.Log under the app's tag.
 */
public class Log {

	private static final String TAG = "NewsReader";

	public static void i(String msg) {
		// String.valueOf turns a null message into the text null.
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}
}
