/*
 * Gives a static way to read the device identifier, which SplashActivity sends when registering.
 */
package com.torlarix.tools;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	/**
	 * The device's ANDROID_ID.
	 */
	public static String ID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
