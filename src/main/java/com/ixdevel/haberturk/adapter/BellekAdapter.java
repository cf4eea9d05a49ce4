/*
 * Shows a list of BellekAyarlariPublication entries, each with a filename, a size and a checkbox.
 * Each row uses one of four layouts chosen by its position, so the first, middle, last and lone
 * rows can be drawn differently. getItemViewType picks the type, and getView inflates the matching
 * layout only when no recycled view is given. setValueToView then fills the holder from the
 * publication on every bind. setPublications replaces the list and refreshes the rows.
 */
package com.ixdevel.haberturk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlarix.utils.LengthUtils;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.dbclass.BellekAyarlariPublication;

import java.util.List;

public class BellekAdapter extends BaseAdapter {
    /**
     * These are the view type codes returned by getItemViewType; they must stay within 0..3
     * because getViewTypeCount returns 4.
     */
    private static final int TOP = 0;
    private static final int CENTER = 1;
    private static final int BOTTOM = 2;
    private static final int SINGLE = 3;
    
    private List<BellekAyarlariPublication> publications;
    private LayoutInflater layoutInflater;

    public BellekAdapter(Activity activity,
            List<BellekAyarlariPublication> publications) {
        this.publications = publications;
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getViewTypeCount() {
        return 4;
    }
    
    @Override
    public int getItemViewType(int position) {
        // With 3 items, position 0 gives TOP, 1 gives CENTER and 2 gives BOTTOM. With 1 item,
        // position 0 gives SINGLE because the length check comes first.
        int type = CENTER;
        int len = LengthUtils.length(publications);
        if(len == 1) {
            type = SINGLE;
        } else if(position == 0) {
            type = TOP;
        } else if(position == len - 1) {
            type = BOTTOM;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The list recycles views per type, so a convertView passed in here was built from the
        // same layout as the type computed above.
        return getView(position, convertView, type);
    }
    
    private View getView(final int position, View convertView, int type) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            int layout = type == TOP ? R.layout.bellek_ayarlari_fragment_item_top : type == CENTER ? R.layout.bellek_ayarlari_fragment_item_center : type == BOTTOM ? R.layout.bellek_ayarlari_fragment_item_bottom : R.layout.bellek_ayarlari_fragment_item_single;
            convertView = layoutInflater.inflate(layout, null);
            // The row view is made neither focusable nor clickable, which leaves item clicks to
            // the list's own item click handling.
            convertView.setFocusable(false);
            convertView.setFocusableInTouchMode(false);
            convertView.setClickable(false);
            viewHolder = new ViewHolder();
            createView(convertView, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setValueToView(position, viewHolder);

        return convertView;
    }

    private void createView(View convertView, ViewHolder viewHolder) {
        viewHolder.filename = (TextView) convertView.findViewById(R.id.filename);
        viewHolder.size = (TextView) convertView.findViewById(R.id.size);
        viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
        convertView.setTag(viewHolder);
    }

    private void setValueToView(final int position, ViewHolder viewHolder) {
        BellekAyarlariPublication publication = getItem(position);
        viewHolder.filename.setText(publication.getTitle());
        viewHolder.size.setText(publication.getSize());
        // The checkbox is set from the model on every bind, so a recycled row never keeps the
        // previous item's checked state.
        viewHolder.check.setChecked(publication.isCheck());
    }

    @Override
    public int getCount() {
        return LengthUtils.length(publications);
    }

    @Override
    public BellekAyarlariPublication getItem(int position) {
        return publications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public List<BellekAyarlariPublication> getPublications() {
        return publications;
    }
    
    public void setPublications(List<BellekAyarlariPublication> publications) {
        this.publications = publications;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView filename;
        public TextView size;
        public CheckBox check;
    }
}
