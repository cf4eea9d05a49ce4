/*
 * Loads the tanitim web page into a WebView, using the tanitim URL from the Setting stored in
 * shared preferences. When online with cached settings it loads immediately. With none cached, it
 * requests them from the settings endpoint under a wait dialog, stores the parsed result and then
 * loads. The setting field is the state yukle relies on, so it must be assigned before yukle runs.
 * Offline, failure and parse errors each show an alert that returns to the previous screen once
 * acknowledged.
 */
package com.ixdevel.haberturk.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlarix.tools.Log;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Setting;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.Utility;

@SuppressLint("SetJavaScriptEnabled")
public class TanitimFragment extends BaseFragment {
	
	private ProgressBar progressBar;
	private WebView webView;
	private Setting setting;
	
	public static TanitimFragment getInstance() {
		TanitimFragment f = new TanitimFragment();
		return f;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	try {
    		// The tab title is saved under "tab"; a failure while saving is printed rather than
    		// rethrown.
    		outState.putString("tab", getString(R.string.tanitim));
			super.onSaveInstanceState(outState);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.webview_fragment, container, false);
		
		setTopInfo(v, R.string.geri, R.string.tanitim);

		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		
		webView = (WebView) v.findViewById(R.id.webView);
		
		// The shared WebView configuration from Utility is applied before the clients below are
		// attached.
		Utility.setWebviewSettings(webView);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.loadData(description, "text/html", "utf-8");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links stay inside this WebView instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged (WebView view, int progress) {
				// The spinner reappears on each progress update and disappears only at exactly
				// 100.
				progressBar.setVisibility(View.VISIBLE);
				if(progress == 100)
					progressBar.setVisibility(View.GONE);
			}
		});
		
		setting = JsonTool.getSettings(sharepref);
		// Being offline takes precedence over a cached setting: nothing loads without a
		// connection.
		if(!Utility.isOnline(activity)) {
			uyari(getString(R.string.internet_yok));
		} else if(setting == null) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("app_name", "HT_Android");
			params.put("locale", "tr-TR");
			Log.i("params: " + params.toString());
			client.get(BaseUrl.SETTINGS, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showDialogWait(R.string.lutfen_bekleyin);
				}
				
				@Override
				public void onSuccess(String response) {
					try {
						// Stores the parsed Setting through setSettings rather than the raw
						// string. Any exception, including a null Setting reaching yukle, ends in
						// the unknown-error alert.
						setting = JsonTool.getSettings(response);
						JsonTool.setSettings(sharepref, setting);
						yukle();
					} catch (Exception e) {
						e.printStackTrace();
						uyari(getString(R.string.bilinmeyen_hata));
					}
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					uyari(getString(R.string.baglanti_sorunu));
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish follows both success and failure, so the wait dialog always closes.
					dismissDialogWait();
				}
				
			});
		} else {
			yukle();
		}
		
		return v;
	}
	
	protected void yukle() {
		webView.loadUrl(setting.getTanitimWebUrl());
	}
	
	private void uyari(String msg) {
		showAlertDialog(R.string.uyari, msg, new Listener() {
			@Override
			public void ok() {
				goBack();
			}
		});
	}
}
