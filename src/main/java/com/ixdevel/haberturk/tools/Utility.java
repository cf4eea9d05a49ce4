/*
 * A Utility instance holds one mutable cacheDir that starts at the data folder. updateFileDir
 * repoints it at an edition, and createCacheFile then makes it on disk, so the calls must come in
 * that order.
 */
package com.ixdevel.haberturk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.torlarix.utils.SDCardFileUtils;

import java.io.File;

/**
 * Edition folders on external storage, the network check and shared view settings.
 */
public class Utility {
	/**
	 * External storage root; downloaded editions live under SDDIR/.data/HaberTurk/<date>.
	 */
	public static File SDDIR = Environment.getExternalStorageDirectory();
	public File cacheDir;

	/**
	 * cacheDir starts at the data folder that holds every edition.
	 */
	public Utility(Context context) {
		// Reassigned on each construction, so the static value follows the current external
		// storage directory.
		SDDIR = Environment.getExternalStorageDirectory();
		cacheDir = new File(SDDIR, ".data/HaberTurk");
	}

	/**
	 * Points cacheDir at the folder of the edition of date; create also makes the folder.
	 */
	public void updateFileDir(String date, boolean create) {
		// Only the path changes here, and nothing is created unless create is true.
		cacheDir = new File(SDDIR, ".data/HaberTurk/" + date);
		if (create) {
			createCacheFile(false);
		}
	}

	/**
	 * Makes cacheDir, emptied first when clean is set, and tells whether it exists.
	 */
	public boolean createCacheFile(boolean clean) {
		// Returns false without touching the folder when storage is not mounted for reading and
		// writing.
		if (!SDCardFileUtils.storageReady()) {
			return false;
		}
		if (clean) {
			SDCardFileUtils.deleteFolder(cacheDir.getAbsolutePath());
		}
		cacheDir.mkdirs();
		// Checks isDirectory rather than the mkdirs result, since mkdirs gives false for a folder
		// that already exists.
		return cacheDir.isDirectory();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Groups the key into pairs of characters separated by dashes, e.g. ABCDE gives AB-CD-E.
	 */
	public static String splitWithDash(String clientKey) {
		// The lookahead skips a pair that ends the string, so ABCD gives AB-CD with no trailing
		// dash. clientKey must not be null.
		return clientKey.replaceAll("(..)(?!$)", "$1-");
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebviewSettings(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
}
