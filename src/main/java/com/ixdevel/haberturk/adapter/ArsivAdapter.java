/*
 * Binds an array of strings to list rows, showing each string in the row's title TextView inside a
 * row layout chosen by the caller. Recycled rows are reused through a ViewHolder kept in the
 * view's tag. setRows swaps the array and refreshes the list, and a null array gives zero rows.
 */
package com.ixdevel.haberturk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevel.haberturk.R;

public class ArsivAdapter extends BaseAdapter {
    private String[] rows;
    private LayoutInflater layoutInflater;
    private int rowResourceId;
    private String row;

    public ArsivAdapter(Activity activity, int rowResourceId,
            String[] rows) {
        this.rowResourceId = rowResourceId;
        this.rows = rows;
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The current string is stored in the shared row field here and read later by
        // setValueToView, so the two must run in this order for the same position.
        this.row = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(rowResourceId, null);
            viewHolder = new ViewHolder();
            createView(convertView, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setValueToView(position, viewHolder);

        return convertView;
    }

    private void createView(View convertView, ViewHolder viewHolder) {
        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
        // The holder saved as the tag is what the else branch in getView reads back when a
        // recycled row is passed in.
        convertView.setTag(viewHolder);
    }

    private void setValueToView(final int position, ViewHolder viewHolder) {
        viewHolder.title.setText(row);
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.length;
    }

    @Override
    public String getItem(int position) {
        // There is no bounds or null check, so callers must stay within getCount.
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setRows(String[] rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }
    
    public String[] getRows() {
        return rows;
    }

    public static class ViewHolder {
        public TextView title;
    }
}
