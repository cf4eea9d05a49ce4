/*
 * Shows one image fetched by FileAsync while a progress bar is displayed, using a date, an image
 * URL and a client id that newInstance puts into the arguments.
 */
package com.viewpagerindicator.sample;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.tools.FileAsync;

import java.util.HashMap;
import java.util.Map;

public class TestFragment extends Fragment {

	/**
	 * Build the fragment through this method so that onCreateView finds all three argument keys.
	 */
	public static TestFragment newInstance(String date, String imgUrl, String clientId) {
		TestFragment f = new TestFragment();

		Bundle args = new Bundle();
		args.putString("date", date);
		args.putString("imgUrl", imgUrl);
		args.putString("clientId", clientId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = null;

		String imgUrl = getArguments().getString("imgUrl");
		String clientId = getArguments().getString("clientId");
		String date = getArguments().getString("date");

		// The layout is inflated with no parent, so no layout params come from container.
		root = (FrameLayout) inflater.inflate(R.layout.fragment_pager_list, null);
		
		ImageView im = (ImageView) root.findViewById(R.id.image);
		ProgressBar p = (ProgressBar) root.findViewById(R.id.progressBar);
		
		Map<String, String> headers = new HashMap<String, String>();
		// The client id goes in the "iPad-Client-ID" request header for the image download.
		headers.put("iPad-Client-ID", clientId);
		new FileAsync(getActivity(),date, im, p, imgUrl, headers, 0).execute();
		
		return root;
	}
}
