/*
 * ViewPager whose swiping can be switched off. While touchable is false, which is the default, the
 * pager neither intercepts nor handles touch events and leaves them to its child views.
 * setTouchable turns normal paging back on.
 */
package com.torlarix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public boolean touchable = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.touchable ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.touchable ? super.onInterceptTouchEvent(event) : false;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isTouchable() {
		return touchable;
	}

}
