/*
 * Shows the member's subscriptions in a WebView, loading an address built from
 * BaseUrl.ABONELIKLERIM with the stored client key and id. A WebViewClient keeps every link inside
 * the view and shows the progress bar while a page loads. On a load error it reveals a retry
 * button. tekrarDene does the loading; onCreate calls it for the first load and the retry button
 * runs it again.
 */
package com.ixdevel.haberturk.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torlarix.tools.Log;
import com.ixdevel.haberturk.BaseActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.Utility;

@SuppressLint("SetJavaScriptEnabled")
public class AboneliklerimActivity extends BaseActivity {

	/**
	 * progress bar shown while a page is loading
	 */
	private ProgressBar webviewProgress;
	private WebView webView;
	private Button tekrarDene;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the satin_al layout, which supplies the progress bar, WebView and retry button.
		setContentView(R.layout.satin_al);
		webviewProgress = (ProgressBar) findViewById(R.id.webviewload);
		webView = (WebView) findViewById(R.id.webview);
		tekrarDene = (Button) findViewById(R.id.tekrar_dene);
		prepareWebView();
		// Null is passed because tekrarDene does not use its View argument.
		tekrarDene(null);
	}

	private void prepareWebView() {

		webView.getSettings().setJavaScriptEnabled(true);
		// Typed form data is not kept by the WebView.
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showWebViewProgress(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showWebViewProgress(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.i("WebViewClient onReceivedError");
				askTryToAgain();
				// Replaces the failed page with the error description shown as HTML, while the
				// retry button is made visible.
				view.loadData(description, "text/html", "utf-8");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showWebViewProgress(true);
				Log.i("WebViewClient shouldOverrideUrlLoading");
				// Loading the URL in the same view and returning true keeps navigation inside the
				// WebView instead of an external browser.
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

	public void tekrarDene(View v) {
		// When offline, only an alert is shown; the retry button keeps its current visibility.
		if (!Utility.isOnline(this)) {
			showAlertDialog(R.string.internet_yok);
		} else {
			showWebViewProgress(true);
			tekrarDene.setVisibility(View.GONE);
			Uye uye = JsonTool.getUye(sharepref);
			// The key is passed before the id, so the placeholders in ABONELIKLERIM must follow
			// that order.
			String url = String.format(BaseUrl.ABONELIKLERIM, uye.getClientKey(), uye.getClientID());
			webView.loadUrl(url);
		}
	}
}
