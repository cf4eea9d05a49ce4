/*
 * Wraps JSONObject's opt methods as static helpers.
 */
package com.torlarix.tools;

import org.json.JSONObject;

/**
 * Reads single values from a JSONObject without throwing for missing keys.
 */
public class JsonTool {

	/**
	 * Null when the key is missing or null; arrays and objects come back as their JSON text.
	 */
	public static String getJsonAsString(JSONObject obj, String key) {
		return obj.isNull(key) ? null : obj.optString(key);
	}

	public static int getJsonAsInt(JSONObject obj, String key, int def) {
		// Gives def when the key is missing or cannot be read as a number, while a numeric string
		// such as "7" gives 7.
		return obj.optInt(key, def);
	}
}
