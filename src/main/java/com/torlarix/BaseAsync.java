/*
 * AsyncTask base that reports its lifecycle to an optional Listener. prep runs before the work,
 * cancelled runs on cancel, and done runs after the work with the result and the stored error
 * message. doInBackground returns null here, so unless a subclass overrides it, done receives
 * null.
 */
package com.torlarix;

import android.os.AsyncTask;

public class BaseAsync extends AsyncTask<Void, Void, Object> implements
		BaseAsyncInterface {

	public interface Listener {
		public void done(Object obj, String errorMsg);
		public void cancelled();
		public void prep();
	}

	private String errorMsg = null;
	public Listener listener = null;
	/**
	 * Set in onCancelled; onPostExecute checks it so that done is never reported after a cancel.
	 */
	private boolean cancelled = false;

	@Override
	public void onCancelled() {
		this.cancelled = true;
		super.onCancelled();
		if (listener != null) {
			listener.cancelled();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.prep();
		}
	}

	@Override
	public Object doInBackground(Void... unused) {
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (!cancelled) {
			if (listener != null) {
				// errorMsg is whatever setErrorMsg last stored, or null if it was never set.
				listener.done(result, errorMsg);
			}
		}
	}

	@Override
	public Listener getListener() {
		return listener;
	}

	@Override
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
