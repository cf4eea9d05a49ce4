/*
 * Tests the dialog form of the settings, shown over a StackAyarlar. The member and control records
 * are written straight into the ShareSettings prefs as JSON, so the dialog shows a known key and
 * end date. The test then checks the kunye image activity and two transfer failures: first with a
 * key the server does not hold for this id, then with the owner's real key but an unknown code.
 */
package com.ixdevel.haberturk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.tools.ShareTool;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AyarlarDialogTest {

	@Test
	public void olderSettingsDialogShowsTheSubscriptionOpensKunyeAndTransfers() throws Exception {
		NewsServer server = NewsServer.start();
		AppDriver.startPaid(server, "dialog-owner");
		NewsServer.Client owner = server.clientOf("dialog-owner");
		StackAyarlar activity = Robolectric.buildActivity(StackAyarlar.class).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences("ShareSettings", Context.MODE_PRIVATE);
		// The key ABCDE does not match the server's key for this id, which later produces the
		// missing-device error.
		ShareTool.set(prefs, "ClientId_ClientKey", "{\"ClientID\":\"" + owner.id + "\",\"ClientKey\":\"ABCDE\"}");
		ShareTool.set(prefs, "uye_control", "{\"SubscriptionOK\":1,\"SubscriptionEndDate\":1800000000}");

		AyarlarDialog dialog = new AyarlarDialog(activity, true, null);
		dialog.show();
		UITableView table = (UITableView) dialog.findViewById(R.id.aboneliginiz);
		assertEquals("AB-CD-E", ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getText().toString());
		// SubscriptionEndDate is in seconds, so 1800000000 becomes 1800000000000 ms for Date.
		String end = new SimpleDateFormat("dd MMMM yyyy EEEE", new Locale("tr", "TR")).format(new Date(1800000000000L));
		assertEquals(end + " tarihinde sonlanacak", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getText().toString());

		dialog.findViewById(R.id.kunye).performClick();
		Intent kunye = shadowOf(activity).getNextStartedActivity();
		// The kunye drawable id travels in the id extra, and KunyeActivity shows it in an
		// ImageViewTouch as the first content child.
		assertEquals(R.drawable.kunye, kunye.getIntExtra("id", -1));
		KunyeActivity image = Robolectric.buildActivity(KunyeActivity.class, kunye).setup().get();
		ImageViewTouch view = (ImageViewTouch) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.kunye, shadowOf(view.getDrawable()).getCreatedFromResId());

		((UITableView) dialog.findViewById(R.id.abonelik_transferi)).getChildAt(1).performClick();
		assertTrue(dialog.findViewById(R.id.transfer).isShown());
		((EditText) dialog.findViewById(R.id.kod)).setText("FFFF");
		dialog.findViewById(R.id.tasi).performClick();
		assertEquals("Bu cihazın kaydı bulunamadı", AppDriver.alert());

		ShadowAlertDialog.reset();
		// Restoring the owner's real key gets past the device check, so the unknown code FFFF now
		// fails with the no-subscription message.
		ShareTool.set(prefs, "ClientId_ClientKey", "{\"ClientID\":\"" + owner.id + "\",\"ClientKey\":\"" + owner.key + "\"}");
		((EditText) dialog.findViewById(R.id.kod)).setText("FFFF");
		dialog.findViewById(R.id.tasi).performClick();
		assertEquals("Bu koda ait geçerli bir abonelik yok", AppDriver.alert());
	}
}
