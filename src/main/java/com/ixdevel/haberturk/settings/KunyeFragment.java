/*
 * Displays the kunye image in a fragment, taking the image address from the settings cached in
 * shared preferences. onCreateView reads those settings. If none are stored and the device is
 * online, it fetches them from the settings endpoint, stores the raw response under "settings" and
 * parses it back before loading. getKunyeImage then passes that address, the member's client ID
 * header and both views to FileAsyncNoDate. Offline with no cached settings, an alert sends the
 * user back.
 */
package com.ixdevel.haberturk.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlarix.tools.Log;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Setting;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.tools.FileAsyncNoDate;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.util.HashMap;
import java.util.Map;

public class KunyeFragment extends BaseFragment {
	
	private ImageView imageView;
	private ProgressBar progressBar;
	
	public static KunyeFragment getInstance() {
		KunyeFragment f = new KunyeFragment();
		return f;
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	try {
    		// Records this screen's tab title under "tab". Any exception while saving is printed
    		// and swallowed, so saving state does not crash the fragment.
    		outState.putString("tab", getString(R.string.kunye));
			super.onSaveInstanceState(outState);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.kunye_fragment, container, false);
		
		setTopInfo(v, R.string.geri, R.string.kunye);
		
		imageView = (ImageView) v.findViewById(R.id.kunye);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		
		Setting setting = JsonTool.getSettings(sharepref);
		if(setting == null) {
			if(Utility.isOnline(activity)) {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("app_name", "HT_Android");
				params.put("locale", "tr-TR");
				Log.i("params: " + params.toString());
				client.get(BaseUrl.SETTINGS, params, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The image stays hidden and the spinner visible until the request has an
						// outcome.
						imageView.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onSuccess(String response) {
						try {
							// The response is persisted first and then parsed back from
							// preferences, so later screens can reuse it. If parsing yields null,
							// getKunye throws and the catch below shows the unknown-error alert
							// and hides both views.
							ShareTool.set(sharepref, "settings", response);
							Setting setting = JsonTool.getSettings(sharepref);
							getKunyeImage(setting.getKunye());
						} catch (Exception e) {
							e.printStackTrace();
							showAlertDialog(R.string.uyari, R.string.bilinmeyen_hata);
							progressBar.setVisibility(View.GONE);
							imageView.setVisibility(View.GONE);
						}
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						showAlertDialog(R.string.uyari, R.string.baglanti_sorunu);
						// On a network failure the no_net placeholder image takes the spinner's
						// place.
						imageView.setImageResource(R.drawable.no_net);
						imageView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				});
			} else {
				showAlertDialog(R.string.uyari, getString(R.string.internet_yok), 
						new Listener() {
							@Override
							public void ok() {
								goBack();
							}
				});
			}
		} else {
			getKunyeImage(setting.getKunye());
		}
		
		return v;
	}
	
	private void getKunyeImage(String kunye) {
		Uye uye = JsonTool.getUye(sharepref);
		Map<String, String> headers = new HashMap<String, String>();
        // The request carries the member's client ID in the iPad-Client-ID header, so member data
        // must already be stored: a null Uye throws here.
        headers.put("iPad-Client-ID", uye.getClientID());
        FileAsyncNoDate async = new FileAsyncNoDate(activity, imageView, progressBar, kunye, headers, 0);
        async.execute();
	}
}
