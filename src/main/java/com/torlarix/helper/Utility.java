/*
 * Keeps the context given at construction for subclasses to use.
 */
package com.torlarix.helper;

import android.content.Context;

/**
 * Context-bound helper held by the base activity.
 */
public class Utility {
	protected Context context;

	public Utility(Context context) {
		this.context = context;
	}
}
