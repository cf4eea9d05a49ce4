/*
 * Extends the tools library's Config with app constants: two integer codes, a broadcast action,
 * and key strings for locale, reader position and client identification values.
 */
package com.ixdevel.haberturk.config;

public class Config extends com.torlarix.tools.Config{

	public static final String TAG = "NewsReader";

	/**
	 * These are compile-time constants, so Java inlines them into the classes that use them, and
	 * changing a value means rebuilding those callers.
	 */
	public static final int READER_SECTION = 111;
	public static final int START_READER = 222;
	public static final String BROADCAST_SUCCESS = "com.ixdevel.haberturk.SUCCESS";
	/**
	 * APP_VER and APP_NAME here hold key names. BaseVal's constants with the same names hold the
	 * app version and name themselves.
	 */
	public static final String APP_VER = "app_ver";
	public static final String APP_NAME = "app_name";

	public static final String INTERNET = "internet";

	public static final String LOCALE = "locale";
	public static final String LOCALE_VAL = "tr-TR";
	public static final String POSITION = "position";
	public static final String URL = "url";
	public static final String PAGE_NO = "page_no";
	public static final String PBS_ID = "pbs_id";
	public static final String IS_FIRST_OPEN = "is_first_open";

	public static final String UYELIK = "uyelik";
	public static final String UYELIK_SORUNU = "uyelik_sorunu";
	public static final String NEW_CLIENT_KEY = "new_client_key";
	public static final String OLD_CLIENT_KEY = "old_client_key";
	
	public static final String CLIENT_ID = "client_id";
	public static final String CLIENT_KEY = "client_key";
	public static final String DEVICE_ID = "device_id";
	/**
	 * Equals BaseVal.APP_NAME.
	 */
	public static final String HT_IPAD = "HT_Android";
	public static final String IPAD_CLIENT_ID = "iPad-Client-ID";
	public static final String IPAD_CLIENT_KEY = "iPad-Client-Key";
	/**
	 * Package-private, unlike the rest, so only classes in com.ixdevel.haberturk.config can read
	 * it.
	 */
	static final String KEY = "YOUR_KEY_HERE";
	
	
}
