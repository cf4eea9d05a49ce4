/*
 * Stand-in for the BasicItem of the UITableView library, which no registry serves: one row of
 * a UITableView with a title, an optional subtitle and how they are shown.
 */
package br.com.dina.ui.model;

import android.view.Gravity;

public class BasicItem {
	private String mTitle;
	private String mSubtitle;
	private float mTitleSize = -1;
	private float mSubtitleSize = -1;
	private int mGravity = Gravity.START | Gravity.CENTER_VERTICAL;
	private boolean clickable = true;

	public BasicItem(String title) {
		this(title, null);
	}

	public BasicItem(String title, String subtitle) {
		mTitle = title;
		mSubtitle = subtitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public float getmTitleSize() {
		return mTitleSize;
	}

	public void setmTitleSize(float size) {
		mTitleSize = size;
	}

	public float getmSubtitleSize() {
		return mSubtitleSize;
	}

	public void setmSubtitleSize(float size) {
		mSubtitleSize = size;
	}

	public int getmGravity() {
		return mGravity;
	}

	public void setmGravity(int gravity) {
		mGravity = gravity;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
