/*
 * Static helpers over SharedPreferences, each write opening its own editor.
 */
package com.torlarix.tools;

import android.content.SharedPreferences;

/**
 * Reads and writes single values in SharedPreferences, committing each write at once.
 */
public class ShareTool {

	public static String get(SharedPreferences prefs, String key, String def) {
		return prefs.getString(key, def);
	}

	public static long getLong(SharedPreferences prefs, String key, long def) {
		// Read a key with the type it was written with, since a key written through the int setter
		// makes getLong throw a ClassCastException.
		return prefs.getLong(key, def);
	}

	public static void set(SharedPreferences prefs, String key, String value) {
		// commit writes synchronously, so the value is on disk by the time set returns.
		prefs.edit().putString(key, value).commit();
	}

	public static void set(SharedPreferences prefs, String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static void set(SharedPreferences prefs, String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public static void remove(SharedPreferences prefs, String key) {
		prefs.edit().remove(key).commit();
	}
}
