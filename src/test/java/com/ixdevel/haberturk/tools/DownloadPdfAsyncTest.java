/*
 * Robolectric test that DownloadPdfAsync fetches a section PDF from the local NewsServer exactly
 * once. It is given a URL, a target folder, a file name and headers, and it must report success to
 * its listener and leave a non-empty file.
 */
package com.ixdevel.haberturk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.util.Collections;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadPdfAsyncTest {

	@Test
	public void aPdfIsFetchedOnceWithItsHeadersIntoTheFolder() throws Exception {
		NewsServer server = NewsServer.start();
		AppDriver.prepareDevice("pdf-async");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The server reads the last two digits of the file name, 04, as the fourth section of the
		// edition in the path. The data folder must hold that edition with at least four sections,
		// or the server answers 404.
		String pdf = "files/2026-12-15/2026121504.pdf";
		// The server is shared by the whole JVM, so the count is read before the run and only the
		// increase of one is checked.
		int before = server.requests(pdf);
		final String[] result = { null };
		DownloadPdfAsync async = new DownloadPdfAsync(activity);
		async.setCacheDir(new File(Utility.SDDIR, ".data/HaberTurk"));
		async.setFilename("Spor2026-12-15.pdf");
		async.setUrl(server.url() + pdf);
		async.setHeaders(Collections.singletonMap("iPad-Client-ID", "pdf-async"));
		async.OnListenEvent(new DownloadPdfAsync.OnDownloadListener() {
			public void pending(String id) {}
			public void success(String id) { result[0] = "success"; }
			public void failure(String id) { result[0] = "failure"; }
			public void sizeStatus(String id, int current, int total) {}
			public void pause(String id) {}
		});
		async.onCreate();
		async.execute();
		assertTrue(AppDriver.waitFor(() -> result[0] != null));
		assertEquals("success", result[0]);
		assertTrue(new File(async.getFilePath()).length() > 0);
		assertEquals(before + 1, server.requests(pdf));
	}
}
