/*
 * Backs a grid or list view with one cell per Section, showing its title and a thumbnail fetched
 * by FileAsync. getView inflates a cell only when no recycled view is offered, caching its child
 * views in a ViewHolderTitle kept as the view's tag. Each bind rewrites the title, retags the
 * image with the current position, starts a fresh image load and attaches a new click handler.
 * Clicks report the tagged position to the Listener.
 */
package com.ixdevel.haberturk.section;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class BolumlerGridAdapter extends BaseAdapter {

    public interface Listener {
        void onFragmentImageClick(int position);
    }

    private LayoutInflater mInflater;

    /**
     * Caches a cell's child views so a recycled cell skips findViewById.
     */
    public static class ViewHolderTitle {
        public ImageView im;
        public TextView title;
        public ProgressBar p;


    }

    private Activity                activity;
    private List<Section>           list;
    private Listener                listener    = null;
    private String                  date;
    private String                  clientId;
    private float 					pageWidth;


    public BolumlerGridAdapter(Activity activity, String date, List<Section> pages, String clientId, Listener listener) {
        this.activity = activity;
        this.date = date;
        list = pages;
        this.clientId = clientId;
        this.listener = listener;
        pageWidth = activity.getResources().getFraction(R.dimen.bolumler_page_width, 1, 1);
        mInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Calls notifyDataSetChanged so any attached view redraws from the new list.
        refresh();
    }


    public void refresh(){

        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderTitle holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // holder built.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_pager_section_home_list, null);
            holder = new ViewHolderTitle();


            holder.im = (ImageView)convertView.findViewById(R.id.image);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.p =(ProgressBar) convertView.findViewById(R.id.progressBar);

            convertView.setTag(holder);


        }
        else{
            // A recycled cell already carries its holder from the first inflation.
            holder = (ViewHolderTitle)convertView.getTag();
        }

        holder.title.setText(getItem(position).getSection_tanim());
        // The tag is rewritten on every bind, so a recycled cell reports the position it currently
        // shows, not the one it was created for.
        holder.im.setTag(Integer.valueOf(position));
        // The image load runs on every bind, including when a recycled cell is reused for another
        // position.
        getPagesImage(holder.im, holder.p, position);
        holder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFragmentImageClick((Integer)v.getTag());
            }
        });

        return convertView;

    }


    /**
     * Builds the client ID header and passes the image view, progress bar, thumbnail path and
     * position to FileAsync, then starts it.
     */
    private void getPagesImage(ImageView im, ProgressBar p, int position) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("iPad-Client-ID", clientId);
        FileAsync async = new FileAsync(activity, date, im, p, list.get(position).getSection_thumb(), headers, position);
        async.execute();
    }

    @Override
    public int getCount() {
        return LengthUtils.length(list);
    }

    @Override
    public Section getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items shift in the list.
        return position;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
