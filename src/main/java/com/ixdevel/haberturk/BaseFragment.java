/*
 * Shared base for the app's fragments, mirroring BaseActivity. onAttach stores the host activity
 * and builds the preferences, progress dialog, alert builder, Utility, UtilTime and Handler that
 * the rest of the class relies on, so nothing here may be used before the fragment is attached.
 * Alerts go through the showAlertDialog overloads, which close any earlier alert before creating a
 * new one; a variant that takes a Listener runs a callback after OK. Any task stored in baseAsync
 * is cancelled when the view is destroyed. The setTopInfo overloads fill the back, title and
 * top-button views inside a given layout.
 */
package com.ixdevel.haberturk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torlarix.helper.UtilTime;
import com.ixdevel.haberturk.tools.Utility;

public abstract class BaseFragment extends Fragment {
	public Activity activity;
	public String errorMsg;
	private AlertDialog alertDialog;
	protected AlertDialog.Builder builder;
	public Resources res;
	public UtilTime util;
	protected SharedPreferences sharepref;
	/**
	 * Task tied to the view's lifetime; onDestroyView cancels it, and a null value is ignored.
	 */
	protected BaseHaberTurkAsync baseAsync;
	protected ProgressDialog dialog;
	protected Handler handler;
	protected Utility utility;

	/**
	 * Callback for the OK button of the three-argument showAlertDialog.
	 */
	public static interface Listener {
		public void ok();
	}

	@Override
	public void onDestroyView() {
		cancelAsync(baseAsync);
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;
		util = new UtilTime();
		sharepref = this.activity.getSharedPreferences("ShareSettings", Context.MODE_PRIVATE);
		dialog = new ProgressDialog(this.activity);
		dialog.setMessage(getString(R.string.lutfen_bekleyin));
		builder = new AlertDialog.Builder(this.activity);
		res = this.activity.getResources();
		utility = new Utility(this.activity);
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void goBack() {
		activity.onBackPressed();
	}

	protected void showAlertDialog(int title, String message) {
		// Dismissing first keeps at most one of these alerts on screen at a time.
		dismissAlertDialog();
		if (title > 0) builder.setTitle(title);
		else {
			builder.setTitle("");
		}
		builder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// By the time OK can be clicked, the field holds the dialog created just below.
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}

	protected void showAlertDialog(int title, int message) {
		showAlertDialog(title, getString(message));
	}

	protected void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	protected void showAlertDialog(int message) {
		showAlertDialog(-1, getString(message));
	}

	protected void showAlertDialog(String message) {
		showAlertDialog(-1, message);
	}

	public void showDialogWait(int resId) {
		try {
			// Dismissing before showing means a repeated call only changes the message of the
			// dialog already shown.
			dismissDialogWait();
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
			// dialog is null until onAttach has run, so the check lets this be called earlier
			// without effect.
			if (dialog != null) dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Unlike the two-argument form, this one neither dismisses an earlier alert nor stores the new
	 * one, so dismissAlertDialog cannot close it.
	 */
	protected void showAlertDialog(int title, String message, final Listener listener) {
		if (title > 0) builder.setTitle(title);
		else {
			builder.setTitle("");
		}
		builder.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// listener may be null, in which case OK only closes the dialog.
				if (listener != null) listener.ok();
			}
		}).create().show();
	}

	public void cancelAsync(AsyncTask<?, ?, ?> async) {
		// Unlike BaseActivity.cancelAsync, exceptions thrown by cancel are not caught here.
		if (async != null) async.cancel(true);
	}

	public void setTopInfo(View v, int backId) {
		// -1 hides the back label; any other value is used as a string resource id for it.
		if (backId == -1) {
			v.findViewById(R.id.back).setVisibility(View.GONE);
		} else {
			((TextView) v.findViewById(R.id.back)).setText(backId);
		}
	}

	public void setTopInfo(View v, int backId, int titleId) {
		if (backId == -1) {
			v.findViewById(R.id.back).setVisibility(View.GONE);
		} else {
			((TextView) v.findViewById(R.id.back)).setText(backId);
		}
		((TextView) v.findViewById(R.id.title)).setText(titleId);
	}

	public void setTopInfo(View v, int backId, int titleId, int topButtonId) {
		if (backId == -1) {
			v.findViewById(R.id.back).setVisibility(View.GONE);
		} else {
			((TextView) v.findViewById(R.id.back)).setText(backId);
		}
		((TextView) v.findViewById(R.id.title)).setText(titleId);
		((TextView) v.findViewById(R.id.top_button)).setText(topButtonId);
		// Each click is passed to onTopButtonPressed, which does nothing unless a subclass
		// overrides it.
		v.findViewById(R.id.top_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTopButtonPressed(v);
			}
		});
	}

	protected void onTopButtonPressed(View v) {

	}
}
