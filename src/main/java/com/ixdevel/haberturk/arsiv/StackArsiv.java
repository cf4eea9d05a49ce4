/*
 * Chooses the archive screen when the activity is created: ArsivFragment when online, otherwise
 * ArsivNoNetFragment, which works from stored publications. Either one is added as the first
 * fragment with the archive title.
 */
package com.ixdevel.haberturk.arsiv;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixdevel.haberturk.BaseEmptyFragmentActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.tools.Utility;

public class StackArsiv extends BaseEmptyFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_fragment);
		
		Fragment fragment;
		String title;
		// Connectivity is checked only once in onCreate, so the chosen fragment does not change
		// here if the network state changes later.
		if(Utility.isOnline(this)) {
            fragment = ArsivFragment.getInstance();
            title = getString(R.string.arsiv);
        } else {
            fragment = ArsivNoNetFragment.getInstance();
            title = getString(R.string.arsiv);
        }
		addFirst(fragment, title);
	}
}
