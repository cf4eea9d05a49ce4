/*
 * Shared constants: app identity values, string keys naming cached items, broadcast actions and
 * subscription data, plus one integer code. Interface fields are implicitly public static final,
 * so implementing classes see them unqualified.
 */
package com.ixdevel.haberturk.config;

public interface BaseVal {

	public static final String APP_NAME = "HT_Android";
	public static final String APP_VER = "1.0.0";

	/**
	 * DAY, DAY_LIST, DAY_LIST_IMAGES, SETTINGS and PAGE share names with BaseUrl constants but
	 * hold short key strings, not URLs, so qualify the class when both are in scope.
	 */
	public static final String DAY = "day";
	public static final String DAY_LIST = "dayList";
	public static final String DAY_LIST_IMAGES = "dayListImages";
	public static final String DAY_LIST_IMAGES_TIME = "dayListImagesTime";
	public static final String SETTINGS = "settings";
	public static final String PAGE = "page_";
	public static final String TODAY = "today";
	public static final String ARSIV = "arsiv";
	public static final String GALLERY = "gallery";
	//Broadcast
	public static final String BROADCAST_GET_GUNCEL_ARSIV_FROM_DB = "com.ixdevel.haberturk.GET_GUNCEL_ARSIV_FROM_DB";
	public static final String BROADCAST_GET_GUNCEL_ARSIV = "com.ixdevel.haberturk.GET_GUNCEL_ARSIV";
	/**
	 * Holds the same value as Config.PBS_ID.
	 */
	public static final String PBS_ID = "pbs_id";
	public static final String PBP_ID = "pbp_id";

	//Subscription check
	public static final String CLIENTID_CLIENTKEY = "ClientId_ClientKey";
	public static final String UYE_CONTROL = "uye_control";
	public static final int DATE = 101;

}
