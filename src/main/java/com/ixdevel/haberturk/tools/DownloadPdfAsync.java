/*
 * Downloads a file over HTTP into the public Downloads directory, then copies it into a cache
 * file, reporting progress and outcome through OnDownloadListener. Callers set url, filename,
 * cacheDir, headers, id and DL_ID, call onCreate() to build the cache File and load preferences,
 * register a listener with OnListenEvent, and then execute the task. doInBackground returns at
 * once if the cache file exists; otherwise it streams the download into the temp file.
 * onPostExecute then either reports success or starts moveFileFromTempToCacheFileAsync, which
 * copies the file, removes the DL_ID preference and deletes the temp file. errorMsg is the failure
 * flag shared by the download and copy steps.
 */
package com.ixdevel.haberturk.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.torlarix.tools.Log;
import com.torlarix.utils.EmptyUtils;

import de.evvarex.toolbox.util.TimeUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class DownloadPdfAsync extends AsyncTask<Void, Integer, File> {

	private File cacheDir;
	private String filename;
	private String url;
	private Map<String, String> headers;
	/**
	 * Null means no error so far; it is only ever assigned on a failure, so once set, this
	 * instance reports failure.
	 */
	private String errorMsg = null;
	/**
	 * Cache target built in onCreate; it stays null until then, so onCreate must run before
	 * execute.
	 */
	private File file;
	private SharedPreferences prefs;
	private Activity context;

	private boolean downloadStarted = false;
	private String id = null;
	private OnDownloadListener onDownloadListener;
	/**
	 * Preference key that clearEverything removes once the temp file has been copied.
	 */
	private String DL_ID;
	private Utility utility;

	public DownloadPdfAsync(Activity context) {
		this.context = context;
		utility = new Utility(context);
	}

	public void onDestroy() {
		// With cancel(false) a running download is not interrupted, but AsyncTask then calls
		// onCancelled instead of onPostExecute.
		cancel(false);
	}

	@SuppressWarnings("deprecation")
	public void onCreate() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		file = new File(cacheDir, filename);
	}

	public void cancelDownloading() {
		// Interrupts the task and then removes both the cache copy and the temp file.
		cancel(true);
		deleteExistFile();
	}

	/**
	 * Copies the temp file in the Downloads directory into the cache file in 1 KB chunks; any
	 * IOException is stored in errorMsg and the partial cache file is deleted.
	 */
	private void moveFileFromTempToCacheFile() {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File tempFile = new File(path, filename);

		try {
			path.mkdirs();
			file.createNewFile();
			InputStream is = new FileInputStream(tempFile);
			OutputStream os = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int length;

			try {
				// The loop stops when read returns 0 or -1.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
			} catch (IOException e) {
				e.printStackTrace();
				errorMsg = String.valueOf(e);
				file.delete();
			} finally {
				is.close();
				os.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			errorMsg = String.valueOf(e);
			file.delete();
			Log.w("ExternalStorage: Error writing " + tempFile);
		}

	}

	private void deleteExistFile() {
		deleteFileFromCache();
		deleteFileFromTemp();
	}

	private void deleteFileFromCache() {
		if (EmptyUtils.isNotEmpty(file)) {
			file.delete();
		}
	}

	private void deleteFileFromTemp() {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File tempFile = new File(path, filename);
		if (EmptyUtils.isNotEmpty(tempFile)) {
			tempFile.delete();
		}
	}

	private void clearEverything() {
		ShareTool.remove(prefs, DL_ID);
	}

	public static final int POST = 0;
	public static final int GET = 1;
	public static final int PUT = 2;

	/**
	 * pending fires before the work starts, sizeStatus once per chunk from the background thread,
	 * success or failure after it ends, and pause on cancellation.
	 */
	public static interface OnDownloadListener {
		public void pending(String id);

		public void success(String id);

		public void failure(String id);

		public void sizeStatus(String id, int current, int total);

		public void pause(String id);

	}

	/**
	 * Must be called before execute, or pending and the progress callbacks are never delivered.
	 */
	public void OnListenEvent(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	private boolean checkIfFileExist() {
		return file.exists();
	}

	@Override
	protected File doInBackground(Void... params) {
		return getPdfFile();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (onDownloadListener != null) {
			onDownloadListener.pending(id);
		}
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		if (onDownloadListener != null) {
			// The cache file already exists only in the early-return case, which succeeds at once;
			// otherwise the downloaded temp file still has to be copied.
			if (EmptyUtils.isEmpty(errorMsg) && EmptyUtils.isNotEmpty(result)) {
				if (checkIfFileExist()) {
					onDownloadListener.success(id);
				} else {
					new moveFileFromTempToCacheFileAsync().execute();
				}
			} else {
				onDownloadListener.failure(id);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onDownloadListener != null) {
			onDownloadListener.pause(id);
		}
	}

	public File getPdfFile() {

		// A false result from createCacheFile skips the download and returns null.
		if (!utility.createCacheFile(false)) {
			return null;
		} else {
			if (file.exists()) {
				return file;
			} else {
				// Returns the cache File even though the data is still in the temp file; errorMsg,
				// not this return value, decides success.
				downloadFile();
				return file;
			}
		}
	}

	private File downloadFile() {
		DataInputStream in = null;
		DataOutputStream out = null;
		try {
			URL _url = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) _url.openConnection();

			// Connect timeout of 5 seconds converted to milliseconds; no read timeout is set.
			connection.setConnectTimeout((int) TimeUtils.TimeUnit.MILLISECOND.convert(5, TimeUtils.TimeUnit.SECOND));

			if (EmptyUtils.isNotEmpty(headers)) {
				for (String key : headers.keySet()) {
					connection.addRequestProperty(key, headers.get(key));
				}
			}

			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

			// Content-Length from the response; getContentLength gives -1 when it is unknown, and
			// that value reaches sizeStatus unchanged.
			int total = connection.getContentLength();

			InputStream is = connection.getInputStream();
			in = new DataInputStream(new FlushedInputStream(is));

			File temp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File tempFile = new File(temp, filename);
			// Any earlier temp file of the same name is removed before the new one is opened.
			tempFile.delete();

			out = new DataOutputStream(new FileOutputStream(tempFile));

			byte[] buffer = new byte[1024];
			int read;
			int downloaded = 0;
			// Reads may return fewer than 1024 bytes; a 2500-byte body could report 1024, 2048 and
			// then 2500 as the running total.
			while ((read = in.read(buffer)) != -1) {
				downloaded += read;

				out.write(buffer, 0, read);
				if (onDownloadListener != null) {
					onDownloadListener.sizeStatus(id, downloaded, total);
				}
			}
			in.close();
			out.flush();
			out.close();
			return tempFile;

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		} finally {
			// On error paths the streams are closed here; on success they were already closed
			// above.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = this.in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			Log.i(totalBytesSkipped + " bytes");
			return totalBytesSkipped;
		}
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public String getDL_ID() {
		return DL_ID;
	}

	public void setDL_ID(String dL_ID) {
		DL_ID = dL_ID;
	}

	public void setCacheDir(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public File getCacheDir() {
		return cacheDir;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isDownloadStarted() {
		return downloadStarted;
	}

	public void setDownloadStarted(boolean downloadStarted) {
		this.downloadStarted = downloadStarted;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Copies temp to cache, removes the DL_ID preference entry and deletes the temp file off the
	 * UI thread, then reports success, or failure when the copy failed. It is only started from
	 * onPostExecute when a listener is set.
	 */
	private class moveFileFromTempToCacheFileAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The copy runs before the temp file is deleted, so its source still exists; the temp
			// file is deleted even when the copy failed.
			moveFileFromTempToCacheFile();
			clearEverything();
			deleteFileFromTemp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (EmptyUtils.isEmpty(errorMsg)) {
				onDownloadListener.success(id);
			} else {
				onDownloadListener.failure(id);
			}
			super.onPostExecute(result);
		}

	}

	public String getFilePath() {
		// Returns the absolute path only when the cache file exists on disk, otherwise null.
		return checkIfFileExist() ? file.getAbsolutePath() : null;
	}

}
