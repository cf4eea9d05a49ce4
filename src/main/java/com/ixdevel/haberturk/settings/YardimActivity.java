/*
 * Shows a web page inside a WebView, with its URL taken from a Setting object. The Setting is read
 * from shared preferences first. If none is stored and the device is online, it is fetched from
 * BaseUrl.SETTINGS, saved back to preferences and then loaded. The offline case and every error
 * case end in an alert whose OK button calls goBack. The progress bar stays visible while the
 * WebView reports progress and hides at 100.
 */
package com.ixdevel.haberturk.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarix.BaseActivity;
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
public class YardimActivity extends BaseActivity {

	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Either the cached or the freshly fetched Setting; yukle() dereferences it, so it must be
	 * non-null by then.
	 */
	private Setting setting;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setTopInfo and findViewById, which look up views inside it
		// and would otherwise get null.
		setContentView(R.layout.webview_fragment);
		setTopInfo(R.string.geri, R.string.yardim);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);
		Utility.setWebviewSettings(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Replaces the failed page with the error description, rendered as HTML.
				view.loadData(description, "text/html", "utf-8");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every navigated link in this same WebView; returning true tells the
				// WebView the app handled the URL itself.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Each progress callback shows the bar and only 100 hides it: 40 leaves it
				// visible, 100 sets it to GONE.
				progressBar.setVisibility(View.VISIBLE);
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}

		});
		// When nothing is stored, this yields null, because Gson returns null for empty input, and
		// the branch below fetches from the network.
		setting = JsonTool.getSettings(sharepref);
		// The offline check comes first, so being offline shows the alert and leaves even when
		// settings are already cached.
		if (!Utility.isOnline(this)) {
			uyari(getString(R.string.internet_yok));
		} else if (setting == null) {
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
						// The parsed response is stored before yukle(), so later visits skip the
						// request; any exception from parsing, storing or loading shows the
						// generic alert.
						setting = JsonTool.getSettings(response);
						JsonTool.setSettings(sharepref, setting);
						yukle();
					} catch (Exception e) {
						e.printStackTrace();
						uyari(getString(R.string.bilinmeyen_hata));
					}
				};

				@Override
				public void onFailure(Throwable throwable, String content) {
					super.onFailure(throwable, content);
					uyari(getString(R.string.baglanti_sorunu));
				};

				@Override
				public void onFinish() {
					super.onFinish();
					// Loopj calls onFinish after both success and failure, so the wait dialog
					// opened in onStart is always dismissed here.
					dismissDialogWait();
				}
			});
		} else {
			yukle();
		}
	}

	/**
	 * Loads the help URL held by the current Setting.
	 */
	protected void yukle() {
		webView.loadUrl(setting.getYardimWebUrl());
	}

	private void uyari(String msg) {
		// Pressing OK closes the dialog and then calls goBack, so every path through uyari leaves
		// this screen.
		showAlertDialog(R.string.uyari, msg, new BaseFragment.Listener() {
			@Override
			public void ok() {
				goBack();
			}
		});
	}

	protected void showAlertDialog(int title, String message, final BaseFragment.Listener listener) {
		// A positive title is used as a string resource id; 0 or a negative value gives an empty
		// title.
		if (title > 0) {
			builder.setTitle(title);
		} else {
			builder.setTitle("");
		}
		builder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				if (listener != null) {
					listener.ok();
				}
			}
		}).create().show();
	}

	/**
	 * Left empty, so the home action does nothing on this screen.
	 */
	@Override
	public void goHome() {

	}

	@Override
	public void setTopInfo(int back, int title) {
		// -1 hides the back view; any other value is used as the string resource for its text, and
		// the title is set in both cases.
		if (back == -1)
			findViewById(R.id.back).setVisibility(View.GONE);
		else
			((TextView) findViewById(R.id.back)).setText(back);
		((TextView) findViewById(R.id.title)).setText(title);
	}

	@Override
	public void setTopInfo(int back, String title) {
		if (back == -1)
			findViewById(R.id.back).setVisibility(View.GONE);
		else
			((TextView) findViewById(R.id.back)).setText(back);
		((TextView) findViewById(R.id.title)).setText(title);
	}

}
