/*
 * Abstract activity base that builds shared helpers in onCreate: one centred long toast, the
 * private "ShareSettings" preferences, a progress dialog, an alert builder, a handler and the
 * utility objects. Subclasses then use them for messages, wait dialogs, alerts, navigation and
 * phone calls. onCreate must have run before any show method, since those methods read these
 * fields. goHome() comes from the interface and is left to subclasses.
 */
package com.torlarix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torlarix.helper.UtilTime;
import com.torlarix.helper.Utility;

public abstract class BaseActivity extends Activity implements BaseAcivityInterface {

	protected SharedPreferences sharepref;
	protected Toast toast;
	protected ProgressDialog dialog;
	protected AlertDialog alertDialog;
	protected AlertDialog.Builder builder;
	public Resources res;
	protected Handler handler;
	public String errorMsg;
	protected UtilTime util;
	protected Utility utility;

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single toast is reused, so a new message replaces the text of the toast on screen
		// instead of queuing another one.
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		sharepref = getSharedPreferences("ShareSettings", MODE_PRIVATE);
		dialog = new ProgressDialog(this);
		builder = new AlertDialog.Builder(this);
		res = getResources();
		handler = new Handler();
		utility = new Utility(this);
		util = new UtilTime();
	}
	
	/**
	 * Passing null does nothing; any exception thrown by cancel is swallowed.
	 */
	public void cancelAsync(AsyncTask<?,?,?> async) {
		if (async != null) {
			try {
				async.cancel(true);				
			} catch (Exception e) {				
			}
		}
	}
	
	protected void showMsgByToast(int message){
		toast.setText(message);
		toast.show();
	}
	
	protected void showMsgByToast(String message){
		toast.setText(message);
		toast.show();
	}
	
	public void showDialogWait(int message_id) {
		try {
			// Dismissing first means repeated calls reuse the one dialog with a new message; any
			// exception is printed, not rethrown.
			dismissDialogWait();
			dialog.setMessage(getString(message_id));
			dialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showDialogWait() {
		showDialogWait(R.string.lutfen_bekleyin);
	}
	
	public void dismissDialogWait() {
		try {
			if(dialog!=null){
				dialog.dismiss();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showAlertDialog(int title_res, String message) {
		// A fresh builder each call stops a title set by an earlier call from carrying over when
		// title_res is 0 or less.
		builder = new AlertDialog.Builder(this);
		if(title_res>0){
			builder.setTitle(title_res);
		}
		builder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Dismisses through the field, which holds the dialog created below until a later
				// call replaces it.
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	public void showAlertDialog(int title_res, int message) {
		showAlertDialog(title_res, getString(message));
	}
	
	public void dismissAlertDialog() {
		try {
			// alertDialog stays null until showAlertDialog runs; the resulting exception is caught
			// and printed.
			alertDialog.dismiss();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void goBack() {
		finish();
	}
	
	/**
	 * The View overloads match the android:onClick signature and hide the soft keyboard for that
	 * view's window before navigating.
	 */
	public void goBack(View v) {
		hideKeyboard(v);
		goBack();
	}
	
	public void goHome(View v) {
		hideKeyboard(v);
		goHome();
	}
	
	public void callNum(String num){
		// ACTION_CALL dials at once rather than opening the dialer; num is appended to "tel:" as
		// given.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+num));
		startActivity(intent);
	}
	
	public static void hideKeyboard(View view) {
	    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
