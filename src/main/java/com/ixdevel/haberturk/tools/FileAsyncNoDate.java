/*
 * Runs one image load as an AsyncTask. onPreExecute and onPostExecute run on the UI thread and
 * toggle the progress bar and place the bitmap. doInBackground runs on a worker thread, downloads
 * only when no file of that name exists yet, and then decodes the file from disk.
 */
package com.ixdevel.haberturk.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlarix.tools.Log;
import com.torlarix.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads an image with the given headers into the app's cache folder, unless it is already
 * there, and shows it in the ImageView while the view's tag still is this position.
 */
public class FileAsyncNoDate extends AsyncTask<Void, Void, Bitmap> {
	protected Activity activity;
	protected File folder;
	private ImageView imageView;
	private ProgressBar progressBar;
	private String url;
	private Map<String, String> headers;
	private int position;

	public FileAsyncNoDate(Activity activity, ImageView imageView, ProgressBar progressBar, String url, Map<String, String> headers, int position) {
		this.activity = activity;
		this.folder = activity.getCacheDir();
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.url = url;
		this.headers = headers;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (url == null || folder == null) return null;
		// Files are keyed by the URL's last path segment only, so two URLs ending alike share one
		// cached file.
		File file = new File(folder, Uri.parse(url).getLastPathSegment());
		try {
			if (!file.exists()) {
				download(file);
			}
		} catch (IOException e) {
			Log.e("FileAsync " + url + " " + e.getMessage());
			// A failed download may leave a partial file, and deleting it makes the next run fetch
			// again instead of decoding it.
			file.delete();
			return null;
		}
		// A file that is not a readable image gives null, and nothing is shown.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private void download(File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (headers != null) {
			for (String key : headers.keySet()) {
				// Headers with null values are skipped.
				if (headers.get(key) != null) connection.addRequestProperty(key, headers.get(key));
			}
		}
		// The folder is created before writing, since FileUtils.copy opens the file directly.
		folder.mkdirs();
		try {
			FileUtils.copy(connection.getInputStream(), file);
		} finally {
			connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (progressBar != null) progressBar.setVisibility(View.GONE);
		Object tag = imageView.getTag();
		// The tag is compared with the boxed Integer position, so only an Integer tag of the same
		// value, or no tag, lets the bitmap in. A view reused for another position keeps its own
		// image.
		if (bitmap != null && (tag == null || tag.equals(position))) {
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
