/*
 * Shows the subscription settings screen, built from member data stored in shared preferences. The
 * screen has four tables: the client key with either the end date or an expiry message, a transfer
 * entry with its description, an info note, and entries to extend the subscription or list all
 * subscriptions. initView builds everything and clears each table first, so it can run again on a
 * view that already exists. The broadcast receiver is registered in onAttach and calls initView
 * after a transfer succeeds. Taps push AbonelikTasiFragment or AbonelikUzatFragment onto the
 * StackAyarlar activity, or open AboneliklerimActivity when the device is online.
 */
package com.ixdevel.haberturk.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AbonelikFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Receives "com.ixdevel.haberturk.SUCCESS", which AbonelikTasiFragment sends after a transfer
	 * finishes, and rebuilds every table from the stored member data.
	 */
	BroadcastReceiver success = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra defaults to false, so a broadcast without "goHome" only rebuilds the
			// tables. The cast assumes the host activity is a StackAyarlar.
			if (intent.getBooleanExtra("goHome", false)) {
				((StackAyarlar) activity).goHome = true;
			}
			// initView needs the fragment's current root view to find the tables again; it rereads
			// the stored member, so the rebuilt rows show the data saved by the transfer.
			initView(getView());
		}
	};

	public static AbonelikFragment getInstance() {
		AbonelikFragment fragment = new AbonelikFragment();
		return fragment;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Any exception is printed and swallowed; if getString throws, the super call is skipped
		// too.
		try {
			outState.putString("tab", getString(R.string.abonelik));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdevel.haberturk.SUCCESS");
		// The receiver is registered on the activity and stays active until onDestroyView
		// unregisters it.
		activity.registerReceiver(success, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this call, a SUCCESS broadcast no longer rebuilds this screen.
		activity.unregisterReceiver(success);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.abonelik_fragment, container, false);
		setTopInfo(v, R.string.geri, R.string.abonelik);
		// The fragment has no view yet (getView() is still unset), so initView is given the
		// inflated view directly.
		initView(v);
		return v;
	}

	public void initView(View v) {

		Uye uye = JsonTool.getUye(sharepref);
		String clientKey = uye.getClientKey();

		/**
		 *********************************************************************************************** ---------- Uyelik bilgileri : BAŞLANGIÇ
		 */
		UyeControl uyeControl = JsonTool.getUyeControl(sharepref);
		// The stored end date is in seconds and is multiplied by 1000L to get milliseconds in long
		// arithmetic. For example, 1700000000 becomes 1700000000000. An end date of 0 gives the
		// epoch, which is always in the past, so it shows as expired.
		long date = uyeControl.getSubscriptionEndDate() * 1000L;
		// The Turkish locale makes the month and weekday names come out in Turkish. The pattern
		// gives day, full month name, year and weekday.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy EEEE", new Locale("tr", "TR"));

		UITableView aboneliginiz = (UITableView) v.findViewById(R.id.aboneliginiz);
		// Clearing first keeps repeated initView calls from adding the same rows again.
		aboneliginiz.clear();
		BasicItem clientKeyItem = new BasicItem(Utility.splitWithDash(clientKey));
		clientKeyItem.setmTitleSize(activity.getResources().getDimension(R.dimen.abonelik_large));
		clientKeyItem.setClickable(false);
		clientKeyItem.setmGravity(Gravity.CENTER);
		aboneliginiz.addBasicItem(clientKeyItem);

		BasicItem endDateItem;
		Date now = new Date();
		// Once now is past the end date, a non-empty stored "uyelik_sorunu" text takes precedence
		// over the generic expired message. Otherwise the formatted date is shown with a Turkish
		// suffix.
		if (now.after(new Date(date))) {
			String uyelik_sorunu = ShareTool.get(sharepref, "uyelik_sorunu", "");
			if (uyelik_sorunu.length() > 0) {
				endDateItem = new BasicItem(uyelik_sorunu);
			} else {
				endDateItem = new BasicItem(getString(R.string.sona_ermis_uyelik));
			}
		} else {
			endDateItem = new BasicItem(sdf.format(new Date(date)) + " tarihinde sonlanacak");
		}
		endDateItem.setmTitleSize(activity.getResources().getDimension(R.dimen.abonelik_normal));
		endDateItem.setClickable(false);
		endDateItem.setmGravity(Gravity.CENTER);
		aboneliginiz.addBasicItem(endDateItem);
		aboneliginiz.commit();

		/**
		 *********************************************************************************************** Uyelik bilgileri : BİTİŞ ----------
		 */
		/**
		 *********************************************************************************************** ---------- Abonelik transferinin detayları : BAŞLANGIÇ
		 */

		/**
		 * Abonelik transferi
		 */
		UITableView abonelik_transferi = (UITableView) v.findViewById(R.id.abonelik_transferi);
		abonelik_transferi.clear();
		// A null title leaves only the subtitle text. This row is made non-clickable, so only the
		// transfer row below acts as a button.
		BasicItem abonelikTransferiItem = new BasicItem(null, activity.getString(R.string.abonelik_transfer_detay));
		abonelikTransferiItem.setmSubtitleSize(activity.getResources().getDimension(R.dimen.abonelik_small));
		abonelikTransferiItem.setClickable(false);
		abonelik_transferi.addBasicItem(abonelikTransferiItem);

		BasicItem transferItem = new BasicItem(activity.getString(R.string.aboneliginizi_bu_cihaza_tasiyin));
		transferItem.setmTitleSize(activity.getResources().getDimension(R.dimen.abonelik_normal));
		transferItem.setmGravity(Gravity.CENTER);
		abonelik_transferi.addBasicItem(transferItem);
		abonelik_transferi.commit();

		/**
		 * Önemli bilgi
		 */
		UITableView onemli_bilgi = (UITableView) v.findViewById(R.id.onemli_bilgi);
		onemli_bilgi.clear();
		BasicItem onemli_bilgiItem = new BasicItem(null, activity.getString(R.string.onemli_bilgi_detay));
		onemli_bilgiItem.setmSubtitleSize(activity.getResources().getDimension(R.dimen.abonelik_small));
		onemli_bilgiItem.setClickable(false);
		onemli_bilgi.addBasicItem(onemli_bilgiItem);
		onemli_bilgi.commit();

		// The listener ignores the index: any click this table reports opens the transfer screen.
		abonelik_transferi.setClickListener(new UITableView.ClickListener() {

			@Override
			public void onClick(int index) {
				((StackAyarlar) activity).add(AbonelikFragment.this, AbonelikTasiFragment.getInstance(), getString(R.string.abonelik_tasima));
			}
		});

		/**
		 *********************************************************************************************** Abonelik transferinin detayları : BİTİŞ ----------
		 */

		/**
		 *********************************************************************************************** ----------Aboneliğinizi uzatın ve Tüm aboneliklerinizi görün : BAŞLANGIÇ
		 */

		UITableView tasiOnar = (UITableView) v.findViewById(R.id.tasiOnar);
		tasiOnar.clear();
		BasicItem uzatItem = new BasicItem(getString(R.string.aboneliginizi_simdi_uzatin));
		uzatItem.setmTitleSize(activity.getResources().getDimension(R.dimen.abonelik_normal));
		uzatItem.setmGravity(Gravity.CENTER);
		tasiOnar.addBasicItem(uzatItem);

		BasicItem aboneliklerimItem = new BasicItem(getString(R.string.aboneliklerim));
		aboneliklerimItem.setmTitleSize(activity.getResources().getDimension(R.dimen.abonelik_normal));
		aboneliklerimItem.setmGravity(Gravity.CENTER);
		tasiOnar.addBasicItem(aboneliklerimItem);

		tasiOnar.setClickListener(new UITableView.ClickListener() {

			@Override
			public void onClick(int index) {
				// The indexes follow the order in which items were added: 0 is extend, 1 is the
				// subscription list.
				switch (index) {
				case 0:
					((StackAyarlar) activity).add(AbonelikFragment.this, AbonelikUzatFragment.getInstance(), getString(R.string.aboneliginizi_uzatin));
					break;
				case 1:
					// The list is a web page, so it opens only with a connection; otherwise an
					// alert is shown.
					if (Utility.isOnline(activity)) {
						startActivity(new Intent(activity, AboneliklerimActivity.class));
					} else {
						showAlertDialog(R.string.internet_yok);
					}
					break;
				}
			}
		});
		tasiOnar.commit();

		/**
		 *********************************************************************************************** Aboneliğinizi uzatın ve Tüm aboneliklerinizi görün : BİTİŞ ----------
		 */
	}

	/**
	 * Empty; this screen's taps go through the UITableView listeners instead.
	 */
	@Override
	public void onClick(View v) {
	}

}
