/*
 * Robolectric tests for the archive screens reached from Home. They cover the online grid of
 * editions fetched from the test server, the retry offered after a failed edition load, and the
 * offline list built from downloaded files. Each test starts from a paid Home through AppDriver
 * and checks titles, request counts and database rows.
 */
package com.ixdevel.haberturk.arsiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.Publication;
import com.ixdevel.haberturk.section.HomeFragmentActivity;
import com.ixdevel.haberturk.section.ReaderFragmentActivity;
import com.radaee.reader.PDFReaderAct;

import java.io.File;
import java.util.List;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArsivTest {
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	private static GridView grid(StackArsiv arsiv) {
		// The grid lives in the fragment tagged with the arsiv string.
		return (GridView) arsiv.manager.findFragmentByTag(arsiv.getString(R.string.arsiv)).getView().findViewById(R.id.gridview);
	}

	@Test
	public void onlineArchiveLoadsThePickedEditionAndKeepsItsListTenMinutes() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "arsiv-online");
		home.findViewById(R.id.download_image).performClick();
		Activity reader = AppDriver.next(home);
		String list = "api1_0_0/daylist_images.json";
		// Counts the list requests so far, to show that opening the archive makes exactly one
		// more.
		int before = server.requests(list);
		AppDriver.click(home, "Arşiv");
		StackArsiv arsiv = (StackArsiv) AppDriver.next(home);
		final GridView grid = grid(arsiv);
		// Waits for three cells and a loaded image in the second cell, since images arrive
		// asynchronously.
		assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 3
				&& ((ImageView) grid.getChildAt(1).findViewById(R.id.resim)).getDrawable() != null));
		assertEquals("14 Aralık 2026", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
		assertEquals(before + 1, server.requests(list));

		// Picking the second cell is expected to load that edition in Home, close the archive and
		// finish the open reader.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertTrue(arsiv.isFinishing());
		assertTrue(AppDriver.waitFor(() -> title(home).equals("Gazete 14 Aralık 2026")));
		assertTrue(reader.isFinishing());
		// Bugün switches back to the newest edition's title.
		AppDriver.click(home, "Bugün");
		assertEquals("Gazete 15 Aralık 2026", title(home));

		AppDriver.click(home, "Arşiv");
		// A second opening shows the same three editions without another list request.
		assertEquals(3, grid((StackArsiv) AppDriver.next(home)).getAdapter().getCount());
		assertEquals(before + 1, server.requests(list));
	}

	@Test
	public void aFailedEditionLoadOffersARetry() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "arsiv-retry");
		int before = server.requests("api1_0_0/day.json");
		// The broadcast asks Home to load an edition whose load is expected to fail.
		home.sendBroadcast(new Intent("com.ixdevel.haberturk.GET_GUNCEL_ARSIV").putExtra("arsiv", "2001-01-01"));
		assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && home.getString(R.string.islem_basarisiz_tekrar_dene)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two more day.json requests mean the failed load and the retry each reached the server.
		assertTrue(AppDriver.waitFor(() -> server.requests("api1_0_0/day.json") == before + 2));
		// Home keeps the newest edition's title after the retry.
		assertEquals("Gazete 15 Aralık 2026", title(home));
	}

	@Test
	public void offlineArchiveListsDownloadedEditionsAndOpensOne() {
		HomeFragmentActivity first = (HomeFragmentActivity) AppDriver.startPaid(server, "arsiv-offline");
		// Two editions are downloaded, one from this button and one from the first grid cell's
		// image.
		first.findViewById(R.id.download_image).performClick();
		AppDriver.nextIntent(first);
		final GridView grid = (GridView) first.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		AppDriver.nextIntent(first);
		DataBaseHelper db = new DataBaseHelper(first);
		db.open(false);
		// Reads the rows with status 4, ordered by file name.
		List<Publication> rows = db.getPublications("status IN (4)", "file_name");
		db.close();
		assertEquals(2, rows.size());
		Publication gone = rows.get(0), kept = rows.get(1);
		assertEquals("Dünya 15 Aralık 2026", gone.getTitle());
		// Deleting one file from disk leaves its row behind for the offline list to deal with.
		assertTrue(new File(gone.getFilepath()).delete());

		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "arsiv-offline");
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		AppDriver.click(home, "Arşiv");
		StackArsiv arsiv = (StackArsiv) AppDriver.next(home);
		UITableView table = (UITableView) arsiv.findViewById(R.id.arsiv);
		// Only the edition whose file still exists is listed.
		assertEquals(1, table.getChildCount());
		assertEquals(kept.getTitle(), ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getText().toString());
		db.open(false);
		// The row of the deleted file is gone from the database as well.
		assertEquals(1, db.getPublications(null).size());
		db.close();

		table.getChildAt(0).performClick();
		ReaderFragmentActivity reader = (ReaderFragmentActivity) AppDriver.next(home);
		assertNotNull(reader);
		// The arsiv extra carries the publication id, and the reader is given that row's stored
		// path.
		assertEquals(kept.getId(), reader.getIntent().getIntExtra("arsiv", -1));
		PDFReaderAct fragment = (PDFReaderAct) reader.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
		assertEquals(kept.getFilepath(), fragment.getArguments().getString(PDFReaderAct.PDF_FILE_PATH));
		// A viewer being present shows the file was opened, not just passed along.
		assertNotNull(fragment.getM_vPDF().get_viewer());
		assertEquals(kept.getTitle(), title(reader));
	}
}
