/*
 * Tests the home screen against a local NewsServer that is started fresh before each test.
 * AppDriver.startPaid launches the app as a paid device under a named id, so each test's data
 * stays apart. The tests check the newest edition's layout: a lead section in the header, the
 * remaining sections in the grid, and the sections overlay opening and closing. They also check
 * that tapping a grid cell downloads its PDF once, stores the row with status 4 and opens the
 * reader, and that a second tap opens the stored file. Other tests cover the saved position on
 * pause and the progress and refusal rules. The static helpers text and publication are reused by
 * ReaderFragmentActivityTest.
 */
package com.ixdevel.haberturk.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.Publication;
import com.ixdevel.haberturk.modules.Section;

import java.io.File;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentActivityTest {
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
	}

	/**
	 * Casts the found view, so id must name a TextView in the activity's layout.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the first row whose file_name matches; get(0) throws if the row is not stored yet, so
	 * call this only after the download has finished. The helper opens and closes its own
	 * connection.
	 */
	static Publication publication(android.content.Context context, String fileName) {
		DataBaseHelper db = new DataBaseHelper(context);
		db.open(false);
		Publication row = db.getPublications("file_name = '" + fileName + "'").get(0);
		db.close();
		return row;
	}

	@Test
	public void homeShowsTheNewestEdition() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "home-edition");
		assertEquals("Gazete 15 Aralık 2026", text(home, R.id.title));
		assertEquals("Gündem", text(home, R.id.baslik));
		final GridView grid = (GridView) home.findViewById(R.id.gridview);
		String[] others = { "Dünya", "Ekonomi", "Spor" };
		// The lead section sits in the header (baslik), so the grid holds only the other three, in
		// server order.
		assertEquals(others.length, grid.getAdapter().getCount());
		for (int i = 0; i < others.length; i++) {
			assertEquals(others[i], ((Section) grid.getAdapter().getItem(i)).getSection_tanim());
		}
		final ImageView first = (ImageView) home.findViewById(R.id.download_image);
		// Images load asynchronously, so waitFor polls until the header cover and the third grid
		// cell's thumbnail are both set.
		assertTrue(AppDriver.waitFor(() -> first.getDrawable() != null && grid.getChildCount() == 3
				&& ((ImageView) grid.getChildAt(2).findViewById(R.id.image)).getDrawable() != null));

		View overlay = home.findViewById(R.id.sayfa_bolumler);
		AppDriver.click(home, "Bölümler");
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(4, ((ViewPager) home.findViewById(R.id.sayfa_bolumler_pager)).getAdapter().getCount());
		AppDriver.click(home, "Kapat");
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		AppDriver.click(home, "Bölümler");
		// Back while the overlay is open only closes the overlay, so the activity is not
		// finishing.
		home.onBackPressed();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertFalse(home.isFinishing());
	}

	@Test
	public void tappingASectionDownloadsItThenOpensItFromTheFolder() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "home-download");
		final GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> grid.getChildCount() == 3);
		String pdf = "files/2026-12-15/2026121502.pdf";
		// The request count is taken before the tap, so the later checks count only downloads
		// caused by this tap.
		int before = server.requests(pdf);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		Intent reader = AppDriver.nextIntent(home);
		assertEquals(ReaderFragmentActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("2026121502", reader.getStringExtra("pbs_id"));
		// Grid cell 0 carries position 1, one past its index, because position 0 is the lead
		// section in the header.
		assertEquals(1, reader.getIntExtra("position", -1));
		// The label reads %100 once the download has completed.
		assertEquals("%100", text(home, R.id.download_yuzde));
		assertEquals(before + 1, server.requests(pdf));
		Publication row = publication(home, "Dünya2026-12-15.pdf");
		assertEquals(4, row.getStatus());
		assertEquals("Dünya 15 Aralık 2026", row.getTitle());
		assertTrue(new File(row.getFilepath()).isFile());

		// The second tap must open the stored file: the reader gets the same pbs_id and the
		// request count stays at before + 1.
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals("2026121502", AppDriver.nextIntent(home).getStringExtra("pbs_id"));
		assertEquals(before + 1, server.requests(pdf));
	}

	@Test
	public void aPausedHomeSavesItsActiveSection() {
		AppDriver.startPaid(server, "home-state");
		// A separate instance is built through a controller so that its lifecycle can be driven to
		// saveInstanceState; the activity from startPaid only prepares the device.
		ActivityController<HomeFragmentActivity> controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		HomeFragmentActivity home = controller.get();
		final GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> grid.getChildCount() == 3);
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		AppDriver.nextIntent(home);
		Bundle state = new Bundle();
		controller.pause().stop().saveInstanceState(state);
		// Grid cell 1 saves position 2, following the same index-plus-one mapping as the download
		// test.
		assertEquals(2, state.getInt("position", -1));
	}

	@Test
	public void progressOnlyRisesAndASectionWithoutPdfIsRefused() {
		HomeFragmentActivity home = (HomeFragmentActivity) AppDriver.startPaid(server, "home-rules");
		// 512000 of 2048000 gives 25%; the later 256000 (12.5%) is ignored because the label and
		// the bar only rise.
		home.sizeStatus("x", 512000, 2048000);
		assertEquals("%25", text(home, R.id.download_yuzde));
		home.sizeStatus("x", 256000, 2048000);
		assertEquals("%25", text(home, R.id.download_yuzde));
		assertEquals(25, ((android.widget.ProgressBar) home.findViewById(R.id.progressBar)).getProgress());

		Section empty = new Section();
		// A section with an empty PDF name is refused with the download-failed alert.
		empty.setSection_pdf("");
		home.callDownloadService(empty);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(home.getString(R.string.indirme_basarisiz), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
