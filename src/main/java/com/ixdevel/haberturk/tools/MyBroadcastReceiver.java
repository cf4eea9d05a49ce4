/*
 * Adds a registration flag to BroadcastReceiver; it starts false and changes only through setLive.
 */
package com.ixdevel.haberturk.tools;

import android.content.BroadcastReceiver;

/**
 * A receiver that knows whether it is registered; the base activity keeps the flag up to date.
 */
public abstract class MyBroadcastReceiver extends BroadcastReceiver {
	private boolean live = false;

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}
}
