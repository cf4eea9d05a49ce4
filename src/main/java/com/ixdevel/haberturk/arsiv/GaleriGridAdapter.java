/*
 * Feeds the archive grid. Each cell shows a day's date reformatted into Turkish long form and a
 * thumbnail loaded by FileAsyncNoDate with the client ID header. getView reuses cell views through
 * a ViewHolder and starts a new image load on every bind. setItems swaps the list and redraws the
 * grid.
 */
package com.ixdevel.haberturk.arsiv;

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
import com.ixdevel.haberturk.tools.FileAsyncNoDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GaleriGridAdapter extends BaseAdapter {
    public Activity activity;
    private LayoutInflater layoutInflater;
    private List<DayList.DateList> items;
    /**
     * This holds the item currently being bound; getView sets it and then reads it for the title
     * text.
     */
    DayList.DateList dateItem;
    private String clientId;
    private SimpleDateFormat format;
    private SimpleDateFormat parse;

    public GaleriGridAdapter(Activity activity, List<DayList.DateList> items, String clientId) {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.clientId = clientId;
        // A yyyy-MM-dd value read by parse is written back by format as a two-digit day, the full
        // Turkish month name and a four-digit year.
        format = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
        parse = new SimpleDateFormat("yyyy-MM-dd", new Locale("tr", "TR"));
    }

    @Override
    public int getCount() {
        return LengthUtils.length(items);
    }

    @Override
    public DayList.DateList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        dateItem = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gallery_image_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            viewHolder.resim = (ImageView) convertView.findViewById(R.id.resim);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            Date date = parse.parse(dateItem.getYayin_tarihi());
            viewHolder.title.setText(format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.title.setText(dateItem.getYayin_tarihi());
        }
        // The position is set as the image view's tag, and the same position is also passed to
        // FileAsyncNoDate.
        viewHolder.resim.setTag(Integer.valueOf(position));
        getPagesImage(viewHolder.resim, viewHolder.progress, position);
        return convertView;
    }

    private void getPagesImage(ImageView imageView, ProgressBar progressBar, int position) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("iPad-Client-ID", clientId);
        // Only the client ID header is sent here, while the day-list request in ArsivFragment also
        // sends the client key.
        FileAsyncNoDate async = new FileAsyncNoDate(activity, imageView, progressBar, items.get(position).getDay_thumb(), headers, position);
        async.execute();
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView resim;
        public ProgressBar progress;
    }
    
    public void setItems(List<DayList.DateList> items) {
        // Replacing the list and calling notifyDataSetChanged makes the grid rebind every visible
        // cell, which starts new thumbnail loads.
        this.items = items;
        notifyDataSetChanged();
    }
}
