/*
 * Tests the settings menu and its web and image pages against a local NewsServer, with a member
 * record (ClientID 1, key AB) written to prefs before each test. Building StackAyarlar fetches
 * settings into prefs asynchronously, and the pages load the URLs held in them. Offline,
 * YardimActivity loads nothing, alerts, and finishes on OK, and the kunye page with no stored
 * settings alerts and then removes itself. The static helpers top and offline are shared with the
 * other settings tests.
 */
package com.ixdevel.haberturk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.modules.Setting;
import com.ixdevel.haberturk.tools.JsonTool;


import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {
	private NewsServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
		AppDriver.prepareDevice("ayarlar");
		prefs = AppDriver.prefs();
		JsonTool.setUye(prefs, JsonTool.getUye("{\"ClientID\":\"1\",\"ClientKey\":\"AB\"}"));
	}

	/** The fragment the settings stack shows on top. */
	static Fragment top(StackAyarlar stack) {
		// A waitFor whose condition is always true only lets pending tasks run, so a fragment
		// change is committed before the private field is read.
		AppDriver.waitFor(() -> true);
		return ReflectionHelpers.getField(stack, "fragment");
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees no connection; this lasts for the rest of the
		// test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private StackAyarlar menu() {
		final StackAyarlar stack = Robolectric.buildActivity(StackAyarlar.class).setup().get();
		// Settings arrive asynchronously, so callers get the stack only after they are stored.
		assertTrue(AppDriver.waitFor(() -> JsonTool.getSettings(prefs) != null));
		return stack;
	}

	@Test
	public void menuRefreshesTheSettingsAndItsPagesShowThem() {
		StackAyarlar stack = menu();
		Setting setting = JsonTool.getSettings(prefs);
		assertEquals(server.url() + "files/kunye.png", setting.getKunye());

		stack.findViewById(R.id.kunye).performClick();
		final ImageView kunye = (ImageView) top(stack).getView().findViewById(R.id.kunye);
		assertTrue(AppDriver.waitFor(() -> kunye.getDrawable() != null));
		stack.onBackPressed();

		stack.findViewById(R.id.tanitim).performClick();
		WebView page = (WebView) top(stack).getView().findViewById(R.id.webView);
		assertEquals(setting.getTanitimWebUrl(), shadowOf(page).getLastLoadedUrl());

		Activity yardim = Robolectric.buildActivity(YardimActivity.class).setup().get();
		assertEquals(setting.getYardimWebUrl(), shadowOf((WebView) yardim.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void offlinePagesAlertThenLeave() {
		StackAyarlar stack = Robolectric.buildActivity(StackAyarlar.class).setup().get();
		offline();
		Activity yardim = Robolectric.buildActivity(YardimActivity.class).setup().get();
		assertNull(shadowOf((WebView) yardim.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(yardim.getString(R.string.internet_yok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitFor(() -> yardim.isFinishing()));

		AppDriver.waitFor(() -> JsonTool.getSettings(prefs) != null);
		// Removing the stored settings makes the kunye page need the network, which is now off, so
		// it alerts and is removed, leaving the menu visible again.
		prefs.edit().remove("settings").commit();
		stack.findViewById(R.id.kunye).performClick();
		Fragment kunye = top(stack);
		assertEquals(stack.getString(R.string.internet_yok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitFor(() -> !kunye.isAdded()));
		assertTrue(stack.findViewById(R.id.kunye).isShown());
	}
}
