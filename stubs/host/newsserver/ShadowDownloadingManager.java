/*
 * Stand-in for Android's download service under Robolectric. Robolectric's DownloadManager records
 * requests but never fetches them, and its cursor lacks most columns; this one fetches each
 * enqueued request's URI with its headers into its destination on a background thread, moves the
 * row's status (pending, running, successful or failed), byte count and size as the real service
 * does, and answers queries with the service's columns. Removing a row deletes its file.
 */
package newsserver;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.util.ReflectionHelpers;

@Implements(DownloadManager.class)
public class ShadowDownloadingManager {

	/**
	 * COLUMN_MEDIA_TYPE and COLUMN_MEDIAPROVIDER_URI are missing here, although Android's
	 * DownloadManager cursor has them, so getColumnIndex gives -1 for them in this stub.
	 */
	private static final String[] COLUMNS = { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
			DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_URI,
			DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_TITLE,
			DownloadManager.COLUMN_DESCRIPTION, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP };

	private static final AtomicLong ids = new AtomicLong();
	private static final Map<Long, Row> rows = new ConcurrentSkipListMap<Long, Row>();

	/** One download as the service keeps it. */
	static class Row {
		final long id;
		final ShadowRequest request;
		final File file;
		volatile int status = DownloadManager.STATUS_PENDING;
		volatile int reason = 0;
		volatile long bytes = 0;
		volatile long total = -1;
		volatile long modified = System.currentTimeMillis();

		Row(long id, ShadowRequest request) {
			this.id = id;
			this.request = request;
			this.file = new File(request.getDestination().getPath());
		}

		void set(int status, int reason) {
			this.reason = reason;
			this.status = status;
			modified = System.currentTimeMillis();
		}
	}

	@Resetter
	public static void reset() {
		rows.clear();
	}

	@Implementation
	protected long enqueue(DownloadManager.Request request) {
		final Row row = new Row(ids.incrementAndGet(), (ShadowRequest) Shadow.extract(request));
		rows.put(row.id, row);
		// The fetch starts at once, ignoring the request's allowed network types; it never enters
		// STATUS_PAUSED or retries as Android's service does.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(row);
			}
		}, "download-" + row.id);
		thread.setDaemon(true);
		thread.start();
		return row.id;
	}

	@Implementation
	protected int remove(long... removed) {
		int count = 0;
		for (long id : removed) {
			Row row = rows.remove(id);
			if (row != null) {
				row.file.delete();
				count++;
			}
		}
		return count;
	}

	@Implementation
	protected Cursor query(DownloadManager.Query query) {
		// Only the id filter is applied here. A status filter set with setFilterByStatus is
		// ignored, whereas Android's DownloadManager returns only rows in the requested states.
		long[] wanted = ReflectionHelpers.getField(query, "mIds");
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Row row : rows.values()) {
			if (wanted != null && !contains(wanted, row.id)) continue;
			cursor.addRow(new Object[] { row.id, row.status, row.reason, row.bytes, row.total, row.request.getUri().toString(),
					Uri.fromFile(row.file).toString(), row.file.getAbsolutePath(), String.valueOf(row.request.getTitle()),
					String.valueOf(row.request.getDescription()), row.modified });
		}
		return cursor;
	}

	private static boolean contains(long[] ids, long id) {
		for (long each : ids) {
			if (each == id) return true;
		}
		return false;
	}

	private static void fetch(Row row) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(row.request.getUri().toString()).openConnection();
			for (Pair<String, String> header : row.request.getRequestHeaders()) {
				connection.addRequestProperty(header.first, header.second);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				row.set(DownloadManager.STATUS_FAILED, code);
				return;
			}
			row.total = connection.getContentLengthLong();
			row.set(DownloadManager.STATUS_RUNNING, 0);
			row.file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(row.file);
			try {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1 && rows.containsKey(row.id)) {
					out.write(buffer, 0, read);
					row.bytes += read;
				}
			} finally {
				out.close();
				in.close();
			}
			if (row.total < 0) row.total = row.bytes;
			row.set(DownloadManager.STATUS_SUCCESSFUL, 0);
		} catch (IOException e) {
			row.set(DownloadManager.STATUS_FAILED, DownloadManager.ERROR_HTTP_DATA_ERROR);
		}
	}
}
