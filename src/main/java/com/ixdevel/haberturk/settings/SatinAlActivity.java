/*
 * Hosts a purchase web page and confirms the resulting subscription with the server. onCreate
 * appends the client key and client ID to the "url" extra, wires the WebView with a JavaScript
 * bridge named Android, and loads the page through tekrarDene(View). When the page calls
 * Android.success(), uyeControl queries the subscription-control endpoint. A parsable answer is
 * saved under "uye_control" and announced with a SUCCESS broadcast carrying goHome; an unparsable
 * one offers a retry. Page load errors reveal the retry button, which repeats the load.
 */
package com.ixdevel.haberturk.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixdevel.haberturk.BaseActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

@SuppressLint("SetJavaScriptEnabled")
public class SatinAlActivity extends BaseActivity {
	
	private WebView webView;
	private Button tekrarDene;
	private ProgressBar webviewProgress;
	private String url;
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satin_al);
		
		webviewProgress = (ProgressBar) findViewById(R.id.webviewload);
		webView = (WebView) findViewById(R.id.webview);
		tekrarDene = (Button) findViewById(R.id.tekrar_dene);
		
		url = getIntent().getStringExtra("url");
		Uye uye = JsonTool.getUye(sharepref);
		
		// Appends two path segments: the client key passed through Utility.splitWithDash, then the
		// raw client ID. Member data must already be stored for this to work.
		url += "/" + Utility.splitWithDash(uye.getClientKey()) + "/" + uye.getClientID();
		
		prepareWebView();
		// Passing null reuses the retry button's handler for the first load, so the first load
		// gets the same online check.
		tekrarDene(null);
	}
	
	private void uyeControl() {
		if(!Utility.isOnline(this)) {
			showAlertDialog(R.string.internet_yok);
		} else {
			Uye uye = JsonTool.getUye(sharepref);
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("app_name", "HT_Android");
			params.put("client_id", uye.getClientID());
			params.put("client_key", uye.getClientKey());
			
			client.get(BaseUrl.SUBSCRIPTION_CONTROL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					UyeControl uyeControl = JsonTool.getUyeControl(response);
					// A response that JsonTool cannot turn into a UyeControl is not saved, and the
					// user is asked whether to query again.
					if(uyeControl == null) {
						tekrarDene();
					} else {
						ShareTool.set(sharepref, "uye_control", response);
						Intent dataIntent = new Intent();
						dataIntent.putExtra("goHome", true);
						// Any receiver registered for this action gets goHome=true. This activity
						// does not finish itself here.
						dataIntent.setAction("com.ixdevel.haberturk.SUCCESS");
						sendBroadcast(dataIntent);
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					showAlertDialog(R.string.islem_basarisiz);
				}
				@Override
				public void onStart() {
					// The wait dialog opened here is closed in onFinish, which runs after both
					// success and failure.
					showDialogWait();
					super.onStart();
				}
				@Override
				public void onFinish() {
					dismissDialogWait();
					super.onFinish();
				}
			});
		}
	}
	
	/**
	 * Retry prompt after an unusable subscription answer: OK repeats uyeControl, and Cancel only
	 * closes the dialog.
	 */
	private void tekrarDene() {
		new AlertDialog.Builder(this)
		.setMessage(R.string.bilgi_guncelleme_basarisiz)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				uyeControl();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				dialog.dismiss();
			}
		}).create().show();
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before the activity goes away, releasing its resources.
		if(webView != null) webView.destroy();
		super.onDestroy();
	}

	private void prepareWebView() {
		// Exposes WebAppInterface to page scripts as "Android", so the purchase page can call
		// Android.success().
		webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only a complete load hides the spinner; intermediate progress values leave it
				// unchanged.
				if (progress == 100) {
					showWebViewProgress(false);
				}
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Shows the retry button first, then replaces the page with the error description
				// rendered as HTML.
				askTryToAgain();
				view.loadData(description, "text/html", "utf-8");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every followed link inside this WebView and shows the spinner until the
				// new page reaches 100.
				showWebViewProgress(true);
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	protected void showWebViewProgress(boolean show) {
		webviewProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	protected void askTryToAgain() {
		showWebViewProgress(false);
		tekrarDene.setVisibility(View.VISIBLE);
	}

	/**
	 * Has the click-handler form (public, taking one View). It hides the retry button and reloads
	 * the stored url, or only alerts when offline.
	 */
	public void tekrarDene(View v) {
		if(!Utility.isOnline(this)) {
			showAlertDialog(R.string.internet_yok);
		} else {
			showWebViewProgress(true);
			tekrarDene.setVisibility(View.GONE);
			webView.loadUrl(url);
		}
	}
	
	// needed for android js interface
	public class WebAppInterface {
	    Context mContext;
	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	    /** Called by the web page when the purchase succeeds */
	    @JavascriptInterface
	    public void success() {
	        // Called from page JavaScript through the bridge, not from the activity's own code.
	        uyeControl();
	    }
	}
}
