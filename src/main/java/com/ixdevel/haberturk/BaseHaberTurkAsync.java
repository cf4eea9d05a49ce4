/*
 * BaseAsync task that carries a Context and an int selector, WS. If its background work throws, it
 * records the R.string.islem_basarisiz message through setErrorMsg and returns null. tryAgain is
 * reset each time a result is delivered.
 */
package com.ixdevel.haberturk;

import android.content.Context;

import com.torlarix.BaseAsync;

public class BaseHaberTurkAsync extends BaseAsync {
	private Context context;
	boolean tryAgain = false;
	private int WS = 0;

	public BaseHaberTurkAsync(Context c, int WS) {
		this.context = c;
		this.WS = WS;
	}

	@Override
	public void onPostExecute(Object result) {
		tryAgain = false;
		super.onPostExecute(result);
	}

	@Override
	public Object doInBackground(Void... params) {
		// A task that is already cancelled skips the work and returns null.
		if (!isCancelled()) try {
			switch (WS) {

			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			setErrorMsg(context.getString(R.string.islem_basarisiz));
		}
		return null;
	}
}
