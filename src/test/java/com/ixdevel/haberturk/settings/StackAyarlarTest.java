/*
 * Robolectric tests of the settings activity StackAyarlar. The first checks that its menu fragment
 * shows its title, its close label and four visible rows that each have a click listener. The
 * second checks that, with external storage unmounted, the storage screen's clear button leaves
 * the fragment back stack as it was, and that goHome pops back to the menu.
 */
package com.ixdevel.haberturk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ixdevel.haberturk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StackAyarlarTest {

	@Test
	public void settingsMenuOpensWithItsRowsAndTitle() {
		StackAyarlar activity = Robolectric.buildActivity(StackAyarlar.class).setup().get();
		// Runs the tasks queued on the main looper, so posted work such as a fragment transaction
		// is applied before the menu fragment is looked up by its tag.
		ShadowLooper.idleMainLooper();
		View menu = activity.manager.findFragmentByTag(activity.getString(R.string.ayarlar)).getView();
		assertTrue(menu != null);
		assertEquals("Ayarlar", ((TextView) menu.findViewById(R.id.title)).getText().toString());
		assertEquals("Kapat", ((TextView) menu.findViewById(R.id.back)).getText().toString());
		int[] rows = { R.id.kunye, R.id.abonelik_islemleri, R.id.bellek_ayarlari, R.id.tanitim };
		for (int row : rows) {
			assertEquals(View.VISIBLE, menu.findViewById(row).getVisibility());
			assertTrue(menu.findViewById(row).hasOnClickListeners());
		}
	}

	@Test
	public void storageScreenWithoutStorageClearsNothingAndGoHomeKeepsTheMenu() {
		// The state is set before the activity is built, so every storage check made during setup
		// already reads unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		StackAyarlar activity = Robolectric.buildActivity(StackAyarlar.class).setup().get();
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.bellek_ayarlari).performClick();
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.temizle).performClick();
		// Two entries, the menu's and the storage screen's: with no storage, the clear click
		// neither opened nor closed a screen.
		assertEquals(2, activity.manager.getBackStackEntryCount());

		activity.goHome();
		ShadowLooper.idleMainLooper();
		assertEquals(1, activity.manager.getBackStackEntryCount());
		assertTrue(activity.manager.findFragmentByTag(activity.getString(R.string.ayarlar)).isVisible());
	}
}
