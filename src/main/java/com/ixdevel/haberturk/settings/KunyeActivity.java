/*
 * Shows one drawable resource, chosen by the "id" intent extra, in a touch-zoomable image view
 * that fills the whole activity.
 */
package com.ixdevel.haberturk.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixdevel.haberturk.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class KunyeActivity extends FragmentActivity {
	
	// default 
	static int H = 1948;
	static int W = 826;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Falls back to the kunye drawable when the launching intent carries no "id" extra.
		int id = getIntent().getIntExtra("id", R.drawable.kunye);
		if(id == R.drawable.tanitim) {
			H = 2048;
			W = 1536;
		}
		
		ImageViewTouch iv = new ImageViewTouch(this);
		iv.setImageResource(id);
		iv.setPadding(5, 5, 5, 5);
		setContentView(iv);
	}
}
