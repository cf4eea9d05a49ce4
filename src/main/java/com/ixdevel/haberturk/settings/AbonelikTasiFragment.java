/*
 * Moves a subscription to this device by sending the typed key, then re-registers and rechecks the
 * member. Three requests are chained. abonelikTasi posts the old and new keys to the transfer
 * endpoint. When the response's Status is 0, it saves the typed token and calls uyeOl, which
 * fetches member data for this device's id and stores the raw response under "ClientId_ClientKey".
 * uyeControl then checks the subscription, stores its response as "uye_control" and, on success,
 * broadcasts SUCCESS with goHome so AbonelikFragment rebuilds. The wait dialog stays up across the
 * chain and is dismissed where the chain stops.
 */
package com.ixdevel.haberturk.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlarix.tools.DeviceInfo;
import com.torlarix.tools.Log;
import com.torlarix.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AbonelikTasiFragment extends BaseFragment implements View.OnClickListener {

	public static AbonelikTasiFragment getInstance() {
		AbonelikTasiFragment fragment = new AbonelikTasiFragment();
		return fragment;
	}

	/**
	 * Set in onCreateView and read by abonelikTasi when the transfer button is tapped.
	 */
	private EditText newClientKey;

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		try {
			outState.putString("tab", getString(R.string.aboneliginizi_uzatin));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.abonelik_transferi, container, false);
		setTopInfo(v, R.string.abonelik, R.string.abonelik_transferi);
		newClientKey = (EditText) v.findViewById(R.id.kod);
		newClientKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();

				// Upper-cases the key as it is typed. setText triggers afterTextChanged again, but
				// the second pass finds the text already upper-case and stops, so there is no
				// loop. For example, "ab1" becomes "AB1" with the cursor moved to position 3,
				// because setText resets the cursor.
				if (!text.equals(text.toUpperCase(Locale.getDefault()))) {
					text = text.toUpperCase(Locale.getDefault());
					newClientKey.setText(text);
					newClientKey.setSelection(text.length());
				}
			}
		});
		v.findViewById(R.id.tasi).setOnClickListener(this);

		newClientKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field has focus and restored when focus leaves.
				if (hasFocus) {
					newClientKey.setHint("");
				} else {
					newClientKey.setHint(R.string.abonelik_kodunuz);
				}
			}
		});
		// Set once here because the focus listener only runs when focus changes.
		newClientKey.setHint(R.string.abonelik_kodunuz);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void onTopButtonPressed(View v) {
		super.onTopButtonPressed(v);
	}

	private void abonelikTasi() {
		final Uye uye = JsonTool.getUye(sharepref);
		final String newToken = StringUtils.viewToString(newClientKey);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("app_name", "HT_Android");
		// The client id and old key come from the stored member; the new key is the typed text.
		params.put("client_id", uye.getClientID());
		params.put("old_client_key", uye.getClientKey());
		params.put("new_client_key", newToken);
		client.post(BaseUrl.SUBSCRIPTION_TRANSFER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				Log.i(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// -99 is the default for a missing or non-integer Status. It separates a
					// malformed reply, which gets the generic failure alert, from server error
					// codes, which come with a Message. For example, {"Status":3,"Message":"x"}
					// shows "x", while {} shows the generic failure.
					int status = JsonTool.getJsonAsInt(jsonObject, "Status", -99);
					if (status == 0) {
						// tasima başarılı, abone ol
						uye.setClientID(newToken);
						// The typed token was written with setClientID and the member is saved
						// before uyeOl runs. The wait dialog is left open because uyeOl continues
						// the chain.
						JsonTool.setUye(sharepref, uye);
						uyeOl();
					} else if (status != -99) {
						String mesaj = JsonTool.getJsonAsString(jsonObject, "Message");
						dismissDialogWait();
						showAlertDialog(mesaj);
					} else {
						dismissDialogWait();
						showAlertDialog(R.string.islem_basarisiz);
					}
				} catch (JSONException e) {
					// A reply that is not JSON ends the chain with the generic failure alert.
					showAlertDialog(R.string.islem_basarisiz);
					e.printStackTrace();
					dismissDialogWait();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dismissDialogWait();
				Log.e(error.getMessage());
				showAlertDialog(R.string.islem_basarisiz);
			}

			@Override
			public void onStart() {
				super.onStart();
				// The dialog is shown before the request is sent; every outcome handled below
				// dismisses it.
				showDialogWait();
			}
		});
	}

	private void uyeOl() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Registers by this device's id with a fixed app name and version string.
		params.put("device_id", DeviceInfo.ID(activity));
		params.put("app_name", "HT_Android");
		params.put("app_ver", "1.0.0");
		Log.i("params: " + params.toString());
		client.get(BaseUrl.SUBSCRIPTION_CLIENT, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				Uye uye = JsonTool.getUye(response);
				// A null Uye means the reply could not be parsed. The dialog is closed with no
				// alert and the chain stops.
				if (uye != null) {
					ShareTool.set(sharepref, "ClientId_ClientKey", response);
					uyeControl(uye);
				} else {
					dismissDialogWait();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				dismissDialogWait();
				showAlertDialog(R.string.bilgi_guncelleme_basarisiz);
				super.onFailure(error, content);
			}

			@Override
			public void onStart() {
				showDialogWait();
				super.onStart();
			}
		});
	}

	private void uyeControl(Uye uye) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("app_name", "HT_Android");
		// Uses the member just fetched by uyeOl, not the one stored in preferences.
		params.put("client_id", uye.getClientID());
		params.put("client_key", uye.getClientKey());
		client.get(BaseUrl.SUBSCRIPTION_CONTROL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				dismissDialogWait();
				UyeControl uyeControl = JsonTool.getUyeControl(response);
				// The response is stored before the null check, so an unparsable reply still
				// overwrites "uye_control".
				ShareTool.set(sharepref, "uye_control", response);
				if (uyeControl == null) {
					showAlertDialog(R.string.bilgi_guncelleme_basarisiz);
				} else {
					// Success means SubscriptionOK is 1, or SubscriptionOK is 0 with
					// SubscriptionStatus 1. Any other combination closes the dialog without an
					// alert.
					switch (uyeControl.getSubscriptionOK()) {
					case 0:
						switch (uyeControl.getSubscriptionStatus()) {
						case 1:
							showAlertDialog(R.string.islem_basarili);
							Intent data = new Intent();
							data.putExtra("goHome", true);
							data.setAction("com.ixdevel.haberturk.SUCCESS");
							// AbonelikFragment's receiver picks this up, sets goHome on
							// StackAyarlar and rebuilds its tables.
							activity.sendBroadcast(data);
							break;
						}
						break;
					case 1:
						showAlertDialog(R.string.islem_basarili);
						Intent data = new Intent();
						data.putExtra("goHome", true);
						data.setAction("com.ixdevel.haberturk.SUCCESS");
						activity.sendBroadcast(data);
						break;
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				dismissDialogWait();
				showAlertDialog(R.string.bilgi_guncelleme_basarisiz);
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				// Dismissed here again because onFinish runs after both success and failure.
				dismissDialogWait();
				super.onFinish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any button action.
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.tasi:
			// The whole request chain starts only when the device is online.
			if (Utility.isOnline(activity)) {
				abonelikTasi();
			} else {
				showAlertDialog(R.string.uyari, R.string.internet_yok);
			}
			break;
		}
	}
}
