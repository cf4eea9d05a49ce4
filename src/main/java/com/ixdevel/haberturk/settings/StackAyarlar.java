/*
 * Hosts the settings fragment stack, starting with AyarlarFragment. With the checkToGoHome extra
 * it also pushes the subscription screen and then the subscription-extension screen on top, so the
 * user lands on the extension page. When the stack finishes, finishing opens HomeFragmentActivity
 * only if checkToGoHome and goHome are both true and the stored UyeControl reports a subscription
 * flag of 1.
 */
package com.ixdevel.haberturk.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixdevel.haberturk.BaseEmptyFragmentActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.ixdevel.haberturk.tools.JsonTool;

public class StackAyarlar extends BaseEmptyFragmentActivity {
	
	boolean checkToGoHome = false;
	boolean goHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_fragment);
		
		checkToGoHome = getIntent().getBooleanExtra("checkToGoHome", false);
		
		Fragment ayarlar = AyarlarFragment.getInstance();
		String name = getString(R.string.ayarlar);
		
		addFirst(ayarlar, name);
		
		if(checkToGoHome) {
			Fragment abonelik = AbonelikFragment.getInstance();
			add(ayarlar, abonelik, getString(R.string.abonelik));
			
			add(abonelik, AbonelikUzatFragment.getInstance(), getString(R.string.aboneliginizi_uzatin));
		}
	}
	
	@Override
	public void finishing() {
		if(checkToGoHome && goHome) {
			UyeControl uyeControl = JsonTool.getUyeControl(sharepref);
			// A missing stored UyeControl counts as not subscribed, so the home screen is not
			// opened.
			if(uyeControl != null && uyeControl.getSubscriptionOK() == 1) {
				Intent intent = new Intent(this, HomeFragmentActivity.class);
				startActivity(intent);
			}
		}
	}
}
