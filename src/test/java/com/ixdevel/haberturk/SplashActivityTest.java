/*
 * Robolectric tests that start SplashActivity against the test server and check where it goes next
 * and what it stored. A new device ends at StackAyarlar and a paid one at Home with the newest
 * edition. An offline start depends on a stored check.
 */
package com.ixdevel.haberturk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.ixdevel.haberturk.settings.StackAyarlar;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;


import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private NewsServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
		prefs = AppDriver.prefs();
	}

	private Intent start(String device) {
		AppDriver.prepareDevice(device);
		// setup runs onCreate, which starts the request chain.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = AppDriver.nextIntent(splash);
		// Every successful path passes through open, which finishes the splash.
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test
	public void newDeviceIsRegisteredUnpaidAndSentToThePurchasePath() {
		Intent next = start("splash-new");
		assertEquals(StackAyarlar.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("checkToGoHome", false));
		NewsServer.Client client = server.clientOf("splash-new");
		// The stored registration must carry the client id the server assigned to this device.
		assertEquals(client.id, JsonTool.getUye(prefs).getClientID());
		assertEquals(0, JsonTool.getUyeControl(prefs).getSubscriptionOK());
		// No edition is stored on the unpaid path.
		assertNull(JsonTool.getDay(prefs));
	}

	@Test
	public void paidDeviceStoresTheNewestEditionAndGoesHome() {
		// A first start registers the device, so the server has a client id to mark as paid.
		start("splash-paid");
		// The end time is given in seconds, one day (86400 s) ahead of now.
		server.setSubscription(server.clientOf("splash-paid").id, System.currentTimeMillis() / 1000 + 86400);
		Intent next = start("splash-paid");
		assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, JsonTool.getUyeControl(prefs).getSubscriptionOK());
		String newest = server.dates().get(0);
		// The stored list starts with the server's newest date, which getDay then loads.
		assertEquals(newest, JsonTool.getDayList(prefs)[0]);
		Day day = JsonTool.getDay(prefs);
		assertEquals(4, day.getSections().size());
		assertEquals(newest, day.getSections().get(0).getYayin_tarihi());
		// getDay stores the same Day under both keys, so the two texts match.
		assertEquals(ShareTool.get(prefs, "day", ""), ShareTool.get(prefs, "today", ""));
	}

	@Test
	public void offlineStartNeedsAStoredPaidCheck() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Utility.isOnline returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Without a stored check, nothing opens and the internet_yok dialog shows.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals(splash.getString(R.string.internet_yok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		ShareTool.set(prefs, "uye_control", "{\"SubscriptionOK\":1,\"SubscriptionEndDate\":4102444800}");
		// A stored check with SubscriptionOK 1 is enough to open Home while offline.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeFragmentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
