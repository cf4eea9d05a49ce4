/*
 * Shows a list of Gallery items in a ViewPager, one full-width page each with the item's title and
 * an image fetched by FileAsync from its path. instantiateItem inflates and attaches the page,
 * tags the image with its index and starts the load; destroyItem detaches the returned view.
 * Tapping an image passes that index to the Listener.
 */
package com.ixdevel.haberturk.section;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarix.utils.LengthUtils;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.tools.FileAsync;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends PagerAdapter {

    /**
     * Receives the list index of the page whose image was tapped.
     */
    public interface Listener {
        void onFragmentImageClick(int position);
    }

    private Listener listener = null;

    private Activity activity;
    private List<Gallery> list;

    private String clientId;
    private String date;

    public GalleryAdapter(Activity activity, String date, List<Gallery> pages, String clientId, Listener listener) {
        this.activity = activity;
        this.list = pages;
        this.clientId = clientId;
        this.listener = listener;
        this.date = date;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with the container for layout params but attached manually later.
        View page = this.activity.getLayoutInflater().inflate(R.layout.gallery_pager_list, container, false);
        ImageView im = (ImageView) page.findViewById(R.id.image);
        ProgressBar p = (ProgressBar) page.findViewById(R.id.progressBar);
        TextView t = (TextView) page.findViewById(R.id.title);
        t.setText(list.get(position).title);
        // The click handler reads this position back to tell the listener which item was tapped.
        im.setTag(Integer.valueOf(position));
        getPagesImage(im, p, position);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFragmentImageClick((Integer) v.getTag());
            }
        });
        container.addView(page);
        return page;
    }

    /**
     * Sends the client ID as a header and hands the image view, progress bar, the item's path and
     * position to FileAsync before starting it.
     */
    private void getPagesImage(ImageView im, ProgressBar p, int position) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("iPad-Client-ID", clientId);
        FileAsync async = new FileAsync(activity, date, im, p, list.get(position).path, headers, position);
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

    public float getPageWidth(int position) {
        // A width of 1 makes each page fill the whole pager.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison matches.
        return view == object;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
