/*
 * Shared base for the app's activities. onCreate builds the helpers that every other method here
 * reads: the "ShareSettings" preferences, one reusable progress dialog, an alert builder, a
 * Handler, Utility and UtilTime. None of these methods may be called before super.onCreate has
 * run. Subclasses show and hide the progress dialog through showDialogWait and dismissDialogWait,
 * and report messages through the showAlertDialog overloads, which all end in the (int, String)
 * variant. The class also stores per-id "is_new_" flags, checks whether a downloaded file exists,
 * and forwards the back key to a parent activity when there is one.
 */
package com.ixdevel.haberturk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlarix.helper.UtilTime;
import com.ixdevel.haberturk.tools.Utility;

import java.io.File;

public abstract class BaseActivity extends FragmentActivity {
	public String errorMsg;
	public String error_msg;
	protected AlertDialog.Builder builder;
	protected AlertDialog alertDialog;
	public Resources res;
	public UtilTime util;
	public SharedPreferences sharepref;
	protected ProgressDialog dialog;
	protected Handler handler;
	protected Utility utility;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharepref = getSharedPreferences("ShareSettings", Context.MODE_PRIVATE);

		// One progress dialog is created per activity and reused; showDialogWait only changes its
		// message before showing it.
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.lutfen_bekleyin));
		builder = new AlertDialog.Builder(this);
		res = this.getResources();
		// The null check keeps a handler that a subclass field initializer assigned before
		// onCreate ran.
		if (handler == null) handler = new Handler();
		utility = new Utility(this);
		util = new UtilTime();
	}

	public void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * A null task is ignored, and any exception thrown by cancel is swallowed.
	 */
	public void cancelAsync(AsyncTask<?, ?, ?> async) {
		if (async != null) try {
			async.cancel(true);
		} catch (Exception e) {}
	}

	/**
	 * Unlike cancelAsync, this skips tasks whose status is FINISHED and lets exceptions from
	 * cancel propagate.
	 */
	public void _cancelAsync(AsyncTask<?, ?, ?> async) {
		if (async != null) {
			if (async.getStatus() == AsyncTask.Status.FINISHED) return;
			async.cancel(true);
		}
	}

	/**
	 * Any exception from setMessage or show is printed and swallowed rather than propagated to the
	 * caller.
	 */
	public void showDialogWait(int resId) {
		try {
			dialog.setMessage(getString(resId));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialogWait() {
		showDialogWait(R.string.lutfen_bekleyin);
	}

	public void dismissDialogWait() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showAlertDialog(int title, int message) {
		showAlertDialog(title, getString(message));
	}

	/**
	 * A title of zero or less, such as the -1 passed by the single-argument overloads, clears the
	 * title. Because builder is shared, the title must be set on every call or the previous one
	 * would remain.
	 */
	protected void showAlertDialog(int title, String message) {
		if (title > 0) builder.setTitle(title);
		else {
			builder.setTitle("");
		}
		// Each call creates a new dialog and overwrites alertDialog, so dismissAlertDialog reaches
		// only the most recent one.
		alertDialog = builder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
	}

	protected void showAlertDialog(int message) {
		showAlertDialog(-1, getString(message));
	}

	protected void showAlertDialog(String message) {
		showAlertDialog(-1, message);
	}

	protected void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Writes synchronously with commit under the key "is_new_" + id; for example, id "42" gives
	 * "is_new_42".
	 */
	public void setStatusToShareSettings(String id, boolean isNew) {
		SharedPreferences.Editor prefsEditor = sharepref
				.edit();
		prefsEditor.putBoolean("is_new_" + id, isNew);
		prefsEditor.commit();
	}

	/**
	 * True only when the file exists both in the public Downloads folder and in cacheDir.
	 */
	public boolean isDownloadItemFileCreateTempAndCache(File cacheDir, String fileName) {
		return isDownloadItemFileCreateTemp(cacheDir, fileName) && isDownloadItemFileCreateCache(cacheDir, fileName);
	}

	/**
	 * The || short-circuits, so cacheDir is checked only when the Downloads copy is missing.
	 */
	public boolean isDownloadItemFileCreateTempOrCache(File cacheDir, String fileName) {
		return isDownloadItemFileCreateTemp(cacheDir, fileName) || isDownloadItemFileCreateCache(cacheDir, fileName);
	}

	public boolean isDownloadItemFileCreateCache(File cacheDir, String fileName) {
		File tempFile = new File(cacheDir, fileName);
		return tempFile.exists();
	}

	public boolean isDownloadItemFileCreateTemp(File cacheDir, String fileName) {
		// cacheDir is not used here; the lookup is always in the public Downloads directory.
		File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
		return tempFile.exists();
	}

	public void goBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Inside a parent activity, the back key is forwarded to the parent and reported as not
		// handled here (false); all other cases get the default handling.
		if (getParent() != null && keyCode == KeyEvent.KEYCODE_BACK) {
			result = false;
			getParent().onKeyDown(keyCode, event);
		} else result = super.onKeyDown(keyCode, event);
		return result;
	}

}
