/*
 * Tests the PDF reader, opening each section from Home the way a user would and then inspecting
 * the PDFReaderAct fragment's viewer. Page records land asynchronously in the fragment's private
 * recordsMap, keyed by page id strings, so the tests poll that map with waitFor. The cases cover
 * turning pages and clamping at the ends, and the page-thumbnail overlay where one thumbnail can
 * cover a spread of two pages. They also cover loading the records of the right entry, a day with
 * no sections, a gallery tap, and an uncached section handed back to Home through a result code.
 */
package com.ixdevel.haberturk.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.modules.Section;
import com.ixdevel.haberturk.tools.JsonTool;
import com.radaee.reader.PDFReader;
import com.radaee.reader.PDFReaderAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReaderFragmentActivityTest {
	private NewsServer server;
	/**
	 * Kept so the last test can deliver the reader's result back to the same Home that launched
	 * it.
	 */
	private HomeFragmentActivity home;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
	}

	/** Opens the grid's section at position from Home, downloading it, and waits for its viewer. */
	private ReaderFragmentActivity open(String device, int position) {
		home = (HomeFragmentActivity) AppDriver.startPaid(server, device);
		final GridView grid = (GridView) home.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> grid.getChildCount() == 3);
		// Position -1 picks the header's lead section; 0 and above pick grid cells.
		View image = position < 0 ? home.findViewById(R.id.download_image) : grid.getChildAt(position).findViewById(R.id.image);
		image.performClick();
		// The viewer is created after the activity starts, so the helper waits until it exists
		// before returning.
		final ReaderFragmentActivity reader = (ReaderFragmentActivity) AppDriver.next(home);
		assertTrue(AppDriver.waitFor(() -> viewer(reader) != null));
		return reader;
	}

	private static PDFReaderAct fragment(ReaderFragmentActivity reader) {
		return (PDFReaderAct) reader.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
	}

	private static PDFReader viewer(ReaderFragmentActivity reader) {
		PDFReaderAct fragment = fragment(reader);
		// Returns null until both the fragment and its PDF view exist, so waitFor can poll it
		// without a null dereference.
		return fragment == null || fragment.getM_vPDF() == null ? null : fragment.getM_vPDF().get_viewer();
	}

	private static boolean hasRecords(ReaderFragmentActivity reader, String pbpId) {
		// recordsMap is a private field read by reflection; renaming it in the fragment breaks
		// this helper.
		Map<String, ?> records = ReflectionHelpers.getField(fragment(reader), "recordsMap");
		return records.containsKey(pbpId);
	}

	@Test
	public void readerShowsTheSectionTurnsPagesAndLoadsTheirRecords() {
		final ReaderFragmentActivity reader = open("reader-pages", -1);
		assertEquals("Gündem 15 Aralık 2026", HomeFragmentActivityTest.text(reader, R.id.title));
		PDFReader viewer = viewer(reader);
		assertEquals(0, viewer.viewGetCurPageNo());
		assertTrue(AppDriver.waitFor(() -> hasRecords(reader, "202612150101")));
		reader.findViewById(R.id.right).performClick();
		assertEquals(1, viewer.viewGetCurPageNo());
		assertTrue(AppDriver.waitFor(() -> hasRecords(reader, "202612150102")));
		reader.findViewById(R.id.left).performClick();
		assertEquals(0, viewer.viewGetCurPageNo());
		// On page 0 the left arrow is hidden.
		assertEquals(View.GONE, reader.findViewById(R.id.left).getVisibility());
		// A page beyond the end is clamped: 99 lands on index 2, the last page of this three-page
		// section.
		viewer.viewGotoPage(99);
		assertEquals(2, viewer.viewGetCurPageNo());
	}

	@Test
	public void pageOverlayJumpsToAPageBehindASpread() {
		ReaderFragmentActivity reader = open("reader-spread", 1);
		assertEquals("Ekonomi 15 Aralık 2026", HomeFragmentActivityTest.text(reader, R.id.title));
		reader.sayfalar(null);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.sayfa_bolumler).getVisibility());
		ViewPager thumbs = (ViewPager) reader.findViewById(R.id.sayfa_bolumler_pager);
		SayfaBolumlerAdapter adapter = (SayfaBolumlerAdapter) thumbs.getAdapter();
		assertEquals(3, adapter.getCount());
		// Thumbnail 1 lands on page 2, so thumbnail 0 covers pages 0 and 1 as a spread.
		adapter.getListener().onFragmentImageClick(1);
		assertEquals(2, viewer(reader).viewGetCurPageNo());
		assertEquals(1, thumbs.getCurrentItem());
		final ReaderFragmentActivity shown = reader;
		viewer(reader).viewGotoPage(3);
		// The mapping also runs from viewer to overlay: page 3 selects thumbnail 2, and as the
		// last page it hides the right arrow.
		assertEquals(2, thumbs.getCurrentItem());
		assertTrue(AppDriver.waitFor(() -> hasRecords(shown, "202612150303")));
		assertEquals(View.GONE, reader.findViewById(R.id.right).getVisibility());
	}

	@Test
	public void aPageBehindTwoSpreadsLoadsTheRecordsOfItsOwnEntry() {
		final ReaderFragmentActivity reader = open("reader-spreads", 2);
		assertEquals("Spor 15 Aralık 2026", HomeFragmentActivityTest.text(reader, R.id.title));
		// Page 4 sits behind two spreads, so the expected key is the one for the thumbnail entry
		// holding that page, not one counted from the page index.
		viewer(reader).viewGotoPage(4);
		assertTrue(AppDriver.waitFor(() -> hasRecords(reader, "202612150403")));
	}

	@Test
	public void aDayWithoutSectionsLeavesTheSectionsOverlayShut() {
		AppDriver.startPaid(server, "reader-empty");
		Day day = JsonTool.getDay(AppDriver.prefs());
		// The stored day's sections are emptied in prefs before the reader is built, so bolumler
		// has nothing to show and keeps the overlay invisible.
		day.setSections(new ArrayList<Section>());
		JsonTool.setDay(AppDriver.prefs(), day);
		ReaderFragmentActivity reader = Robolectric.buildActivity(ReaderFragmentActivity.class, new Intent().putExtra("arsiv", 1)).setup().get();
		reader.bolumler(null);
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.sayfa_bolumler).getVisibility());
	}

	@Test
	public void aGalleryImageTapReachesItsListener() {
		AppDriver.prepareDevice("gallery");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda record the tapped position, since captured locals
		// must be effectively final.
		final int[] tapped = { -1 };
		Gallery entry = new Gallery("Spor", server.url() + "files/2026-12-15/202612150401_thumb.png");
		GalleryAdapter adapter = new GalleryAdapter(activity, "2026-12-15", Arrays.asList(entry), "id", position -> tapped[0] = position);
		View page = (View) adapter.instantiateItem(new FrameLayout(activity), 0);
		page.findViewById(R.id.image).performClick();
		assertEquals(0, tapped[0]);
	}

	@Test
	public void sectionOverlayHandsAnUncachedSectionBackToHome() {
		ReaderFragmentActivity reader = open("reader-sections", -1);
		reader.bolumler(null);
		SayfaBolumlerAdapter adapter = (SayfaBolumlerAdapter) ((ViewPager) reader.findViewById(R.id.sayfa_bolumler_pager)).getAdapter();
		assertEquals(4, adapter.getCount());
		adapter.getListener().onFragmentImageClick(1);
		assertTrue(reader.isFinishing());
		// The reader finishes with result code 111 and the chosen position; receiveResult replays
		// this into Home, which then downloads that section and opens a reader for it.
		assertEquals(111, shadowOf(reader).getResultCode());
		Intent result = shadowOf(reader).getResultIntent();
		assertEquals(1, result.getIntExtra("position", -1));

		shadowOf(home).receiveResult(reader.getIntent(), 111, result);
		Intent next = AppDriver.nextIntent(home);
		assertEquals("2026121502", next.getStringExtra("pbs_id"));
		assertEquals(4, HomeFragmentActivityTest.publication(home, "Dünya2026-12-15.pdf").getStatus());
	}
}
