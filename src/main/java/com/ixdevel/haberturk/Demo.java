/*
 * Activity that closes itself as soon as it is created, showing nothing.
 */
package com.ixdevel.haberturk;

import android.app.Activity;
import android.os.Bundle;

public class Demo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
