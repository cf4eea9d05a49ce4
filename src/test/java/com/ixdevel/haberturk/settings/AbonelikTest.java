/*
 * Tests the subscription screens of the settings stack (StackAyarlar) against a local NewsServer.
 * A paid device shows its dashed key and end date, and its rows lead to the subscription list
 * page, the extend screen and the transfer screen; while offline they only alert. An unpaid device
 * starts from the splash screen and lands in the stack, which shows the expired text or a stored
 * problem text. Further tests move a paid subscription to a new device by code, and check that the
 * purchase page's JavaScript success call rechecks the subscription and leads Home only when the
 * server reports it paid.
 */
package com.ixdevel.haberturk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.SplashActivity;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AbonelikTest {
	private NewsServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
		prefs = AppDriver.prefs();
	}

	/** A new, unpaid device's start: the settings stack opened on the purchase path. */
	private StackAyarlar unpaid(String device) {
		// Without startPaid the device stays unpaid, so the splash screen routes to the settings
		// stack, which next returns.
		AppDriver.prepareDevice(device);
		return (StackAyarlar) AppDriver.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	private static View abonelik(StackAyarlar stack) {
		// Finds the subscription fragment by a tag equal to its title string resource, so the tag
		// and the string must stay in step.
		return stack.manager.findFragmentByTag(stack.getString(R.string.abonelik)).getView();
	}

	/**
	 * Returns the text of the first child of the row at index in the given UITableView.
	 */
	private static String row(View screen, int table, int index) {
		ViewGroup row = (ViewGroup) ((UITableView) screen.findViewById(table)).getChildAt(index);
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	private static String endDate(long seconds) {
		// Server end dates are in seconds, so they are multiplied by 1000 for Date, then formatted
		// in Turkish with the full weekday and the ending phrase the screen must show.
		return new SimpleDateFormat("dd MMMM yyyy EEEE", new Locale("tr", "TR")).format(new Date(seconds * 1000)) + " tarihinde sonlanacak";
	}

	@Test
	public void subscriptionScreenShowsKeyAndEndDateAndLeadsOn() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "abonelik-paid");
		NewsServer.Client client = server.clientOf("abonelik-paid");
		AppDriver.click(home, "Ayarlar");
		StackAyarlar stack = (StackAyarlar) AppDriver.next(home);
		stack.findViewById(R.id.abonelik_islemleri).performClick();
		View screen = AyarlarTest.top(stack).getView();
		// The key is expected split by dashes through Utility.splitWithDash, the same form the
		// purchase URL uses.
		assertEquals(Utility.splitWithDash(client.key), row(screen, R.id.aboneliginiz, 0));
		assertEquals(endDate(client.endDate), row(screen, R.id.aboneliginiz, 1));

		((UITableView) screen.findViewById(R.id.tasiOnar)).getChildAt(1).performClick();
		Activity list = AppDriver.next(stack);
		// The list page URL is BaseUrl.ABONELIKLERIM formatted with the key first and then the
		// client id.
		assertEquals(String.format(BaseUrl.ABONELIKLERIM, client.key, client.id), shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl());
		((UITableView) screen.findViewById(R.id.tasiOnar)).getChildAt(0).performClick();
		assertTrue(AyarlarTest.top(stack) instanceof AbonelikUzatFragment);
		stack.onBackPressed();
		((UITableView) screen.findViewById(R.id.abonelik_transferi)).getChildAt(1).performClick();
		assertTrue(AyarlarTest.top(stack) instanceof AbonelikTasiFragment);

		AyarlarTest.offline();
		((UITableView) screen.findViewById(R.id.tasiOnar)).getChildAt(1).performClick();
		// Once offline, the list row starts no activity and only raises the no-internet alert.
		assertNull(shadowOf(stack).getNextStartedActivity());
		assertEquals(stack.getString(R.string.internet_yok), AppDriver.alert());
	}

	@Test
	public void unpaidScreenShowsTheExpiredOrTheStoredProblemText() {
		StackAyarlar stack = unpaid("abonelik-unpaid");
		assertEquals(stack.getString(R.string.sona_ermis_uyelik), row(abonelik(stack), R.id.aboneliginiz, 1));
		prefs.edit().putString("uyelik_sorunu", "Ödeme alınamadı").commit();
		// The SUCCESS broadcast makes the screen read the stored problem text again; the row
		// updates asynchronously, hence waitFor.
		stack.sendBroadcast(new Intent("com.ixdevel.haberturk.SUCCESS"));
		assertTrue(AppDriver.waitFor(() -> "Ödeme alınamadı".equals(row(abonelik(stack), R.id.aboneliginiz, 1))));
	}

	@Test
	public void transferMovesAPaidSubscriptionToThisDevice() {
		AppDriver.startPaid(server, "tasi-owner");
		NewsServer.Client owner = server.clientOf("tasi-owner");
		StackAyarlar stack = unpaid("tasi-new");
		((UITableView) abonelik(stack).findViewById(R.id.abonelik_transferi)).getChildAt(1).performClick();
		View screen = AyarlarTest.top(stack).getView();
		EditText kod = (EditText) screen.findViewById(R.id.kod);
		kod.setText("zz-unknown");
		// Typed input is upper-cased in the field.
		assertEquals("ZZ-UNKNOWN", kod.getText().toString());
		screen.findViewById(R.id.tasi).performClick();
		assertEquals("Bu koda ait geçerli bir abonelik yok", AppDriver.alert());

		ShadowAlertDialog.reset();
		// The owner's key typed in lower case is accepted, since the field upper-cases it.
		kod.setText(owner.key.toLowerCase(Locale.ROOT));
		screen.findViewById(R.id.tasi).performClick();
		assertEquals(stack.getString(R.string.islem_basarili), AppDriver.alert());
		// A successful transfer stores the owner's client id in this device's member record, then
		// the rows refresh with the owner's key and end date.
		assertEquals(owner.id, JsonTool.getUye(prefs).getClientID());
		View abonelik = abonelik(stack);
		assertTrue(AppDriver.waitFor(() -> Utility.splitWithDash(owner.key).equals(row(abonelik, R.id.aboneliginiz, 0))));
		assertEquals(endDate(owner.endDate), row(abonelik, R.id.aboneliginiz, 1));

		ShadowAlertDialog.reset();
		AyarlarTest.offline();
		screen.findViewById(R.id.tasi).performClick();
		assertEquals(stack.getString(R.string.internet_yok), AppDriver.alert());
	}

	@Test
	public void purchasePageRechecksAndOnlyAPaidCheckLeadsHome() {
		StackAyarlar stack = unpaid("satinal");
		NewsServer.Client client = server.clientOf("satinal");
		AppDriver.click(stack, stack.getString(R.string.gazete_haberturk_yillik_uyelik_icin));
		// The yearly row starts an activity with BaseUrl.YILLIK in the url extra; the monthly row
		// opens SatinAlActivity on AYLIK plus the dashed key and the id.
		assertEquals(BaseUrl.YILLIK, AppDriver.nextIntent(stack).getStringExtra("url"));
		AppDriver.click(stack, stack.getString(R.string.gazete_haberturk_aylik_uyelik_icin));
		SatinAlActivity shop = (SatinAlActivity) AppDriver.next(stack);
		WebView page = (WebView) shop.findViewById(R.id.webview);
		assertEquals(BaseUrl.AYLIK + "/" + Utility.splitWithDash(client.key) + "/" + client.id, shadowOf(page).getLastLoadedUrl());

		SatinAlActivity.WebAppInterface android = (SatinAlActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
		// success() from the page sets goHome, but the server still reports unpaid, so three backs
		// finish the stack without starting Home.
		android.success();
		assertTrue(AppDriver.waitFor(() -> stack.goHome));
		for (int i = 0; i < 3; i++) stack.onBackPressed();
		assertTrue(stack.isFinishing());
		assertNull(shadowOf(stack).getNextStartedActivity());

		// The subscription now ends one day (86400 s) from now, and a stack built with
		// checkToGoHome sees SubscriptionOK 1 after success().
		server.setSubscription(client.id, System.currentTimeMillis() / 1000 + 86400);
		StackAyarlar paid = (StackAyarlar) Robolectric.buildActivity(StackAyarlar.class, new Intent().putExtra("checkToGoHome", true)).setup().get();
		android.success();
		assertTrue(AppDriver.waitFor(() -> paid.goHome && JsonTool.getUyeControl(prefs).getSubscriptionOK() == 1));
		assertTrue(AppDriver.waitFor(() -> JsonTool.getSettings(prefs) != null));
		AppDriver.click(paid, paid.getString(R.string.sozlesme));
		WebView agreement = (WebView) AyarlarTest.top(paid).getView().findViewById(R.id.webView);
		assertEquals(JsonTool.getSettings(prefs).getAbonelikWebUrl(), shadowOf(agreement).getLastLoadedUrl());
		// Four backs unwind the agreement page and the stack, and this time Home is started.
		for (int i = 0; i < 4; i++) paid.onBackPressed();
		assertEquals(HomeFragmentActivity.class.getName(), AppDriver.nextIntent(paid).getComponent().getClassName());
	}
}
