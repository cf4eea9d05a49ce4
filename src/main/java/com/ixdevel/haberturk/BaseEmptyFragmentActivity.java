/*
 * Single-container activity that shows fragments in R.id.empty_fragment and moves between them
 * with the back stack, naming each transaction by its tag. addFirst is the common step: it
 * replaces the container content and pushes a back-stack entry. goBackAndAdd and replace first pop
 * entries and then call addFirst, while add hides the old fragment instead of removing it. The
 * field fragment always holds the last fragment passed in. Back presses pop one entry until only
 * one remains, then run the finishing hook and close the activity.
 */
package com.ixdevel.haberturk;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ixdevel.haberturk.tools.MyBroadcastReceiver;

public abstract class BaseEmptyFragmentActivity extends BaseActivity {
	public FragmentManager manager;
	protected Fragment fragment;

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (receiver instanceof MyBroadcastReceiver) {
			// A receiver that is registered already is not registered twice.
			if (((MyBroadcastReceiver) receiver).isLive()) return null;
			((MyBroadcastReceiver) receiver).setLive(true);
		}
		// A MyBroadcastReceiver whose live flag is already set gets null here instead of being
		// registered a second time.
		return super.registerReceiver(receiver, filter);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if (receiver instanceof MyBroadcastReceiver) {
			// A failed unregister, for example of a receiver that was never registered, is printed
			// and ignored. The live flag is cleared either way, so the receiver can be registered
			// again.
			try {
				super.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			((MyBroadcastReceiver) receiver).setLive(false);
		} else super.unregisterReceiver(receiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_fragment);
		// manager exists only after onCreate, so none of the navigation methods may be called
		// before it.
		manager = getSupportFragmentManager();
	}

	public void addFirst(Fragment fragment, String tag) {
		this.fragment = fragment;
		try {
			// replace removes whatever is in the container, and addToBackStack records the step
			// under tag, which goHome later looks up by name. Exceptions from commit, such as one
			// made after state is saved, are printed and swallowed.
			manager.beginTransaction().replace(R.id.empty_fragment, fragment, tag).addToBackStack(tag).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** goBackCount kadar geri dönüp yeni fragmenti ekler */
	public void goBackAndAdd(Fragment fragment, String tag, int goBackCount) {
		this.fragment = fragment;
		int num = manager.getBackStackEntryCount();
		// istenen silme adedi, back stack sayısından büyük olmamalı
		if (goBackCount > num) goBackCount = num;
		// Entries are popped synchronously one at a time. For example, with 3 entries and
		// goBackCount 5, the count is clamped to 3 pops before the new fragment is added.
		for (int i = 0; i < goBackCount; i++)
			manager.popBackStackImmediate();
		addFirst(fragment, tag);
	}

	/**
	 * asagıdakilerle karistirma. hidden hale atıp yeni fragment ekliyor
	 * */
	public void add(Fragment fragmentOld, Fragment fragmentNew, String tag) {
		fragment = fragmentNew;
		// The old fragment stays attached but hidden, so its view and state survive; popping this
		// entry reverses both the hide and the add.
		manager.beginTransaction().hide(fragmentOld).add(R.id.empty_fragment, fragmentNew, tag).show(fragmentNew).addToBackStack(tag).commit();
	}

	/** geri donup ondaki fragmenti degistiriyorsa */
	public void replace(Fragment fragment, String tag) {
		this.fragment = fragment;
		try {
			// Only the top entry is popped, so the new fragment takes its place at the same depth.
			// A failed pop is ignored.
			manager.popBackStackImmediate();
		} catch (Exception e) {}
		addFirst(fragment, tag);
	}

	@Override
	public void onBackPressed() {
		// With one entry or none, the activity closes instead of popping, so the root fragment is
		// never popped to leave an empty container.
		if (manager.getBackStackEntryCount() > 1) manager.popBackStackImmediate();
		else {
			finishing();
			super.finish();
		}
	}

	/** activity kapanmadan hemen önce cagrılır */
	public void finishing() {

	}

	public void onTopButtonPressed(View v) {

	}

	public void goBack(View view) {
		hideKeyboard(view);
		onBackPressed();
	}

	/** back stack root fragmentine döner */
	public void goHome() {
		if (manager.getBackStackEntryCount() > 0)
			manager.popBackStack(manager.getBackStackEntryAt(0).getName(), 0);
	}

	public void setTopInfo(int backId, int titleId) {
		// -1 hides the back label; any other value makes it visible again and sets it as the
		// label's string resource.
		if (backId == -1) {
			findViewById(R.id.back).setVisibility(View.GONE);
		} else {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.back)).setText(backId);
		}
		((TextView) findViewById(R.id.title)).setText(titleId);
	}

	public void setTopInfo(int backId, int titleId, int topButtonId) {
		// Unlike the two-argument form, this one never makes the back label visible again, so a
		// label hidden earlier stays hidden.
		if (backId == -1) {
			findViewById(R.id.back).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.back)).setText(backId);
		}
		((TextView) findViewById(R.id.title)).setText(titleId);
		// -1 hides the top button; any other value shows it with that string resource as its text.
		if (topButtonId == -1) {
			findViewById(R.id.top_button).setVisibility(View.GONE);
		} else {
			findViewById(R.id.top_button).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.top_button)).setText(topButtonId);
		}
	}
}
