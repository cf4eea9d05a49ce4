/*
 * Stand-in for the TwoWayGridView library, which no registry serves: a plain GridView.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A plain GridView scrolls vertically only, unlike the library's TwoWayGridView, which can also
 * scroll horizontally.
 */
public class TwoWayGridView extends GridView {

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
