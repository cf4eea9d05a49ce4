/*
 * Pager adapter for a strip of thumbnail images given as strings, used for both section and page
 * thumbnails. Each page inflates a view and starts a FileAsync load for its string, sending the
 * client id as the iPad-Client-ID header. Taps are reported to the listener with the position
 * stored on the image.
 */
package com.ixdevel.haberturk.section;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlarix.utils.LengthUtils;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.tools.FileAsync;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SayfaBolumlerAdapter extends PagerAdapter {

	private Activity activity;
	private String date;
	private List<String> list;
	private String clientId;
	/**
	 * Read once from the sayfa_bolumler_page_width fraction resource; a value below 1 lets more
	 * than one page show at a time.
	 */
	private float pageWidth;
	private Listener listener = null;
	public SayfaBolumlerAdapter(Activity activity, String date, List<String> list, String clientId, Listener listener){
		this.activity = activity;
		this.date = date;
		this.list = list;
		this.clientId = clientId;
		this.listener = listener;
		this.pageWidth = activity.getResources().getFraction(R.dimen.sayfa_bolumler_page_width, 1, 1);
	}

	public float getPageWidth(int position) {
		return pageWidth;
	}

	public interface Listener {
		public void onFragmentImageClick(int position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View page = activity.getLayoutInflater().inflate(R.layout.fragment_pager_section_list, container, false);

		ImageView im = (ImageView) page.findViewById(R.id.image);

		ProgressBar p = (ProgressBar) page.findViewById(R.id.progressBar);
		
		// Keeping the position as the tag lets the shared click logic report the index this view
		// was built for.
		im.setTag(position);
		
		getPagesImage(im, p, position);

		im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null) listener.onFragmentImageClick((Integer) v.getTag());
			}
		});

		container.addView(page);

		return page;

	}

	/**
	 * Every instantiated page starts its own load with the list entry, date and position, handing
	 * the progress bar to FileAsync along with the image view.
	 */
	private void getPagesImage(ImageView im, ProgressBar p, int position) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("iPad-Client-ID", clientId);
		FileAsync async = new FileAsync(activity, date, im, p,
				list.get(position), headers, position);
		async.execute();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return LengthUtils.length(list);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the root view that instantiateItem returns.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page when notifyDataSetChanged is called.
		return POSITION_NONE;
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
	

}
