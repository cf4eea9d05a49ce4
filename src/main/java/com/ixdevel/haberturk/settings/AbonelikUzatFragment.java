/*
 * Offers monthly and yearly purchase buttons. Each opens SatinAlActivity with the matching BaseUrl
 * address in the "url" extra. The top button pushes the agreement screen, SozlesmeFragment, onto
 * the StackAyarlar activity.
 */
package com.ixdevel.haberturk.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;

public class AbonelikUzatFragment extends BaseFragment implements View.OnClickListener {

	public static AbonelikUzatFragment getInstance() {
		AbonelikUzatFragment aboneliginiziUzatinFragment = new AbonelikUzatFragment();
		return aboneliginiziUzatinFragment;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		try {
			outState.putString("tab", getString(R.string.aboneliginizi_uzatin));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.abonelik_uzat, container, false);
		// The third string resource sets the top button label, so the top button leads to the
		// agreement.
		setTopInfo(v, R.string.geri, R.string.abonelik, R.string.sozlesme);
		v.findViewById(R.id.otuz).setOnClickListener(this);
		v.findViewById(R.id.uc_yuz_altmis_bes).setOnClickListener(this);
		return v;
	}

	/**
	 * Overrides the base behaviour without calling super, so pressing the top button only opens
	 * the agreement.
	 */
	@Override
	protected void onTopButtonPressed(View v) {
		((StackAyarlar) activity).add(this, SozlesmeFragment.getInstance(), getString(R.string.sozlesme));
	}

	@Override
	public void onClick(View v) {
		// Both cases start the same activity; they differ only in the URL passed in the "url"
		// extra.
		switch (v.getId()) {
		case R.id.otuz:
			Intent aylik = new Intent(activity, SatinAlActivity.class);
			aylik.putExtra("url", BaseUrl.AYLIK);
			startActivity(aylik);
			break;
		case R.id.uc_yuz_altmis_bes:
			Intent yillik = new Intent(activity, SatinAlActivity.class);
			yillik.putExtra("url", BaseUrl.YILLIK);
			startActivity(yillik);
			break;
		}
	}

}
