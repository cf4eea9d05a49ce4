/*
 * Stand-in for the TwoWayGridView library's R: the ids it shares with the app, at the app's
 * values.
 */
package com.jess.ui;

public final class R {
	public static final class id {
		public static final int left = 0x7f040002;
		public static final int right = 0x7f040003;
	}
}
