/*
 * Top-level settings screen: a menu of four entries, each pushing its sub-fragment onto the
 * StackAyarlar host, plus a background fetch of settings data. When the activity is created it
 * sends a GET with the app name and a Turkish locale and stores the raw response text in shared
 * preferences under settings. The activity and sharepref used here come from BaseFragment.
 */
package com.ixdevel.haberturk.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlarix.tools.Log;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.tools.ShareTool;

public class AyarlarFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * <p>
	 * getInstance.
	 * </p>
	 * 
	 * @return a {@link com.ixdevel.haberturk.settings.AyarlarFragment} object.
	 */
	public static AyarlarFragment getInstance() {
		AyarlarFragment o = new AyarlarFragment();
		return o;
	}

	/** {@inheritDoc} */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			// Records this screen's tab label under tab; any exception, including one from super,
			// is printed and swallowed.
			outState.putString("tab", getString(R.string.ayarlar));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ayarlar_fragment, container, false);
		// Top bar with a close label and the settings title.
		setTopInfo(v, R.string.kapat, R.string.ayarlar);
		v.findViewById(R.id.kunye).setOnClickListener(this);
		v.findViewById(R.id.abonelik_islemleri).setOnClickListener(this);
		v.findViewById(R.id.bellek_ayarlari).setOnClickListener(this);
		v.findViewById(R.id.tanitim).setOnClickListener(this);
		return v;
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Both params are sent in the query string of the GET.
		params.put("app_name", "HT_Android");
		params.put("locale", "tr-TR");
		Log.i("params: " + params.toString());
		client.get(BaseUrl.SETTINGS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					// Only success is handled: the response is stored unparsed, and a failed
					// request leaves whatever value was stored before.
					ShareTool.set(sharepref, "settings", response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kunye:
			((StackAyarlar) activity).add(this, KunyeFragment.getInstance(), getString(R.string.abonelik));
			break;
		case R.id.abonelik_islemleri:
			((StackAyarlar) activity).add(this, AbonelikFragment.getInstance(), getString(R.string.abonelik));
			break;
		case R.id.bellek_ayarlari:
			((StackAyarlar) activity).add(this, BellekAyarlariFragment.getInstance(), getString(R.string.abonelik));
			break;
		case R.id.tanitim:
			((StackAyarlar) activity).add(this, TanitimFragment.getInstance(), getString(R.string.abonelik));
			break;
		}
	}
}
