/*
 * Builds the server endpoint strings the app requests from two base addresses, each of which a
 * system property can override. Constants that contain %s are templates that callers fill with
 * String.format; the rest are complete URLs.
 */
package com.ixdevel.haberturk.config;

public class BaseUrl {

	// -------- API URL --------

	/**
	 * The system property BASE_URL points the app at another server.
	 */
	private static final String BASE_URL = System.getProperty("BASE_URL", "https://api.newsclient.example/");
	/**
	 * Every API endpoint below and the subscription base build on BASE_URL, so changing that one
	 * property moves them all. Pieces are joined with no separator, so the base must end with a
	 * slash.
	 */
	private static final String BASE_API_URL = BASE_URL + "api1_0_0/";
	/**
	 * The single %s takes the page id: String.format(PAGE, 42) ends in page.json?id=42.
	 */
	public static final String PAGE = BASE_API_URL + "page.json?id=%s";
	public static final String DAY_LIST = BASE_API_URL + "daylist.json";
	public static final String DAY_LIST_IMAGES = BASE_API_URL + "daylist_images.json";
	public static final String DAY = BASE_API_URL + "day.json?date=%s";
	public static final String SETTINGS = BASE_API_URL + "settings.json";
	/**
	 * The two slots fill in order, app name first and then id.
	 */
	public static final String PUSH = BASE_API_URL + "notification.json?app_name=%s&id=%s";

	// -------- E-GAZETE URL --------

	private static final String BASE_EGAZETE = System.getProperty("BASE_EGAZETE", "https://epaper.newspaper.example/");
	/**
	 * BASE_EGAZETE comes from its own property, independent of BASE_URL. The caller fills these
	 * two %s slots in order, while AYLIK and YILLIK take no arguments.
	 */
	public static final String ABONELIKLERIM = BASE_EGAZETE + "index/mobil/%s/%s";
	public static final String AYLIK = BASE_EGAZETE + "satinal/mobil/aylik-abonelik";
	public static final String YILLIK = BASE_EGAZETE + "satinal/mobil/yillik-abonelik";

	// -------- SUBSCRIPTION URL --------

	private static final String BASE_SUBSCRIPTION_URL = BASE_URL + "subscription/";
	/**
	 * These sit directly under BASE_URL, outside the api1_0_0/ segment.
	 */
	public static final String SUBSCRIPTION_CONTROL = BASE_SUBSCRIPTION_URL + "control.json";
	public static final String SUBSCRIPTION_CLIENT = BASE_SUBSCRIPTION_URL + "client.json";
	public static final String SUBSCRIPTION_UPDATE = BASE_SUBSCRIPTION_URL + "update.json";
	public static final String SUBSCRIPTION_TRANSFER = BASE_SUBSCRIPTION_URL + "transfer.json";
	
}
