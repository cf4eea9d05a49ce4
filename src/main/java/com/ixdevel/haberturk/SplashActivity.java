/*
 * Runs the start-up checks as a chain of asynchronous GET requests on one shared client. onCreate
 * calls uyeOl, whose success handler calls uyeControl, which calls getDayList, which calls getDay,
 * so each step starts only from the previous step's callback. Every answer that parses is saved in
 * sharepref before the next step, where later screens and offline starts can read it. A failed
 * request or an answer that cannot be parsed ends the chain with an alert and leaves the splash
 * open. Every successful end passes through open.
 */
package com.ixdevel.haberturk;

import android.content.Intent;
import android.os.Bundle;

import com.torlarix.tools.DeviceInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.ixdevel.haberturk.settings.StackAyarlar;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import org.json.JSONException;

/**
 * The start: registers the device, checks the subscription, then opens today's edition when it is
 * paid, or the subscription screens when it is not. Offline, only a stored paid check opens Home.
 */
public class SplashActivity extends BaseActivity {

	/**
	 * One client serves the whole chain, so the two headers added after a paid check also go with
	 * the day list and day requests.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Offline, no request is made, and the decision rests on the check stored by an earlier
		// online start.
		if (Utility.isOnline(this)) {
			uyeOl();
		} else {
			UyeControl uyeControl = JsonTool.getUyeControl(sharepref);
			if (uyeControl != null && uyeControl.getSubscriptionOK() == 1) {
				open(new Intent(this, HomeFragmentActivity.class));
			} else {
				showAlertDialog(R.string.internet_yok);
			}
		}
	}

	/**
	 * Registers this device; the raw answer is stored under "ClientId_ClientKey".
	 */
	private void uyeOl() {
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceInfo.ID(this));
		params.put("app_name", "HT_Android");
		params.put("app_ver", "1.0.0");
		client.get(BaseUrl.SUBSCRIPTION_CLIENT, params, new Answer() {
			@Override
			public void onSuccess(String response) {
				Uye uye = JsonTool.getUye(response);
				if (uye == null) {
					showAlertDialog(R.string.islem_basarisiz);
				} else {
					// The answer is saved only after it parses, so a bad answer never replaces an
					// earlier registration.
					ShareTool.set(sharepref, "ClientId_ClientKey", response);
					uyeControl(uye);
				}
			}
		});
	}

	/**
	 * Checks the subscription; the raw answer is stored under "uye_control".
	 */
	private void uyeControl(final Uye uye) {
		RequestParams params = new RequestParams();
		params.put("app_name", "HT_Android");
		params.put("client_id", uye.getClientID());
		params.put("client_key", uye.getClientKey());
		client.get(BaseUrl.SUBSCRIPTION_CONTROL, params, new Answer() {
			@Override
			public void onSuccess(String response) {
				UyeControl uyeControl = JsonTool.getUyeControl(response);
				if (uyeControl == null) {
					showAlertDialog(R.string.islem_basarisiz);
					return;
				}
				ShareTool.set(sharepref, "uye_control", response);
				// Any value other than 1, including the 0 a new device gets, takes the
				// StackAyarlar path.
				if (uyeControl.getSubscriptionOK() == 1) {
					// The headers must be set before getDayList, since the client sends them on
					// every later request.
					client.addHeader("iPad-Client-ID", uye.getClientID());
					client.addHeader("iPad-Client-Key", uye.getClientKey());
					getDayList();
				} else {
					Intent intent = new Intent(SplashActivity.this, StackAyarlar.class);
					intent.putExtra("checkToGoHome", true);
					open(intent);
				}
			}
		});
	}

	private void getDayList() {
		client.get(BaseUrl.DAY_LIST, new Answer() {
			@Override
			public void onSuccess(String response) {
				String[] dayList = JsonTool.getDayList(response);
				// A null or empty list stops here, because getDay needs dayList[0].
				if (dayList == null || dayList.length == 0) {
					showAlertDialog(R.string.islem_basarisiz);
				} else {
					JsonTool.setDayList(sharepref, dayList);
					// The first entry is taken as the newest edition.
					getDay(dayList[0]);
				}
			}
		});
	}

	/**
	 * The newest edition is stored as both today and the day shown.
	 */
	private void getDay(String date) {
		// BaseUrl.DAY is a format pattern, and the date fills its placeholder.
		client.get(String.format(BaseUrl.DAY, date), new Answer() {
			@Override
			public void onSuccess(String response) {
				try {
					Day day = JsonTool.dayFromJson(response);
					JsonTool.setToday(sharepref, day);
					JsonTool.setDay(sharepref, day);
					open(new Intent(SplashActivity.this, HomeFragmentActivity.class));
				} catch (JSONException e) {
					// A day that fails to parse is not stored, and Home is not opened.
					e.printStackTrace();
					showAlertDialog(R.string.islem_basarisiz);
				}
			}
		});
	}

	/**
	 * Finishing after starting keeps the splash out of the back stack, so Back from the next
	 * screen does not rerun the checks.
	 */
	private void open(Intent intent) {
		startActivity(intent);
		finish();
	}

	/**
	 * A failed request shows islem_basarisiz.
	 */
	private class Answer extends AsyncHttpResponseHandler {
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showAlertDialog(R.string.islem_basarisiz);
		}
	}
}
