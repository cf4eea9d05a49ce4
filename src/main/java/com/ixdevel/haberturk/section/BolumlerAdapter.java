/*
 * Fills a ViewPager with one page per Section, each page showing the section's title and a
 * thumbnail fetched by FileAsync. instantiateItem inflates and attaches a page, tags its image
 * with the page index and starts the image load; destroyItem detaches the same view. Clicks on an
 * image report that index to the Listener. Every page uses the same width fraction, read once from
 * resources. Any data change makes the pager rebuild every page.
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
import com.ixdevel.haberturk.modules.Section;
import com.ixdevel.haberturk.tools.FileAsync;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BolumlerAdapter extends PagerAdapter {

    /**
     * Receives the list index of the page whose image was tapped.
     */
    public interface Listener {
        void onFragmentImageClick(int position);
    }

    private Activity                activity;
    private List<Section>           list;
    private Listener                listener    = null;
    private String                  date;
    private String                  clientId;
    private float 					pageWidth;


    public BolumlerAdapter(Activity activity, String date, List<Section> pages, String clientId, Listener listener) {
        this.activity = activity;
        this.date = date;
        list = pages;
        this.clientId = clientId;
        this.listener = listener;
        // With base and pbase both 1, a resource fraction of, say, 50% comes back as 0.5.
        pageWidth = activity.getResources().getFraction(R.dimen.bolumler_page_width, 1, 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating against the container without attaching keeps its layout params; the page is
        // added by hand below.
        View page = activity.getLayoutInflater().inflate(R.layout.fragment_pager_section_home_list, container, false);
        TextView title = ((TextView) page.findViewById(R.id.title));
        title.setText(list.get(position).getSection_tanim());
        // A TextView only runs marquee scrolling while selected, in case the layout requests it.
        title.setSelected(true);
        ImageView im = (ImageView) page.findViewById(R.id.image);
        ProgressBar p = (ProgressBar) page.findViewById(R.id.progressBar);
        // The position stored here is what the click handler reads back, so the listener gets the
        // list index.
        im.setTag(Integer.valueOf(position));
        getPagesImage(im, p, position);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFragmentImageClick((Integer)v.getTag());
            }
        });
        // Keeps the image out of focus handling so it acts on clicks alone.
        im.setFocusable(false);
        im.setFocusableInTouchMode(false);
        container.addView(page);
        return page;
    }

    /**
     * Sends the client ID as a request header and hands the image view, progress bar, thumbnail
     * path and position to FileAsync before starting it.
     */
    private void getPagesImage(ImageView im, ProgressBar p, int position) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("iPad-Client-ID", clientId);
        FileAsync async = new FileAsync(activity, date, im, p, list.get(position).getSection_thumb(), headers, position);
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

    /**
     * ViewPager takes this as a share of its own width; 0.5 would fit two pages side by side.
     */
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }
}
