/*
 * Stand-in for the UITableView of the UITableView library, which no registry serves: a vertical
 * table whose rows are built from the added items on commit(); a clickable row reports its index
 * to the ClickListener.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<BasicItem> items = new ArrayList<BasicItem>();
	private ClickListener clickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addBasicItem(BasicItem item) {
		items.add(item);
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public void clear() {
		items.clear();
		removeAllViews();
	}

	/**
	 * Builds one row per item: the title, then the subtitle under it.
	 */
	public void commit() {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			BasicItem item = items.get(i);
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(VERTICAL);
			row.setPadding(16, 12, 16, 12);
			addText(row, item.getTitle(), item.getmTitleSize(), item.getmGravity());
			addText(row, item.getSubtitle(), item.getmSubtitleSize(), item.getmGravity());
			if (item.isClickable()) {
				final int index = i;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) clickListener.onClick(index);
					}
				});
			}
			addView(row);
		}
	}

	private void addText(LinearLayout row, String text, float size, int gravity) {
		if (text == null) return;
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(gravity);
		if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		row.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
