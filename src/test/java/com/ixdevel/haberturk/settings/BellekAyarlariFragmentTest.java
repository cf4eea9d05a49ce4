/*
 * Tests the storage screen. Two editions are downloaded first from Home, the lead section and the
 * first grid cell, and the screen lists both with their titles and file sizes. Item clicks toggle
 * a check, the temizle button clears every check, and Sil deletes only the checked edition,
 * removing its file and its database row while the other stays.
 */
package com.ixdevel.haberturk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.adapter.BellekAdapter;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.BellekAyarlariPublication;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.torlarix.utils.FileUtils;

import java.io.File;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BellekAyarlariFragmentTest {

	@Test
	public void storageScreenListsTogglesClearsAndDeletesDownloadedEditions() throws Exception {
		NewsServer server = NewsServer.start();
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "bellek");
		home.findViewById(R.id.download_image).performClick();
		AppDriver.nextIntent(home);
		final GridView grid = (GridView) home.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		// Both taps only need their downloads to finish; the started readers are consumed and not
		// checked.
		AppDriver.nextIntent(home);

		AppDriver.click(home, "Ayarlar");
		StackAyarlar ayarlar = (StackAyarlar) AppDriver.next(home);
		ayarlar.findViewById(R.id.bellek_ayarlari).performClick();
		AppDriver.waitFor(() -> ayarlar.findViewById(R.id.listview) != null);
		ListView list = (ListView) ayarlar.findViewById(R.id.listview);
		BellekAdapter adapter = (BellekAdapter) list.getAdapter();
		assertEquals(2, adapter.getCount());
		BellekAyarlariPublication dunya = adapter.getItem(0);
		assertEquals("Dünya 15 Aralık 2026", dunya.getTitle());
		assertEquals("Gündem 15 Aralık 2026", adapter.getItem(1).getTitle());
		File dunyaFile = new File(dunya.getFilepath());
		// The size text is FileUtils.getFileSize applied to the file's length in bytes.
		assertEquals(FileUtils.getFileSize(dunyaFile.length()), dunya.getSize());

		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		assertTrue(adapter.getItem(0).isCheck() && adapter.getItem(1).isCheck());
		// Clicking an item that is already checked unchecks it.
		shadowOf(list).performItemClick(1);
		assertFalse(adapter.getItem(1).isCheck());
		ayarlar.findViewById(R.id.temizle).performClick();
		assertFalse(adapter.getItem(0).isCheck());

		shadowOf(list).performItemClick(0);
		// Only the checked Dünya entry is deleted: its file and row go, while Gündem stays on
		// disk, in the list and in the table.
		AppDriver.click(ayarlar, "Sil");
		assertEquals(1, adapter.getCount());
		assertEquals("Gündem 15 Aralık 2026", adapter.getItem(0).getTitle());
		assertFalse(dunyaFile.exists());
		assertTrue(new File(adapter.getItem(0).getFilepath()).exists());
		DataBaseHelper db = new DataBaseHelper(ayarlar);
		db.open(false);
		assertEquals(1, db.getPublications(null).size());
		db.close();
	}
}
