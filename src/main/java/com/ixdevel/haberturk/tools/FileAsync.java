/*
 * Narrows the image download to one edition's folder on external storage.
 */
package com.ixdevel.haberturk.tools;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Map;

/**
 * FileAsyncNoDate that keeps the image in the folder of the edition of date.
 */
public class FileAsync extends FileAsyncNoDate {

	public FileAsync(Activity activity, String date, ImageView imageView, ProgressBar progressBar, String url, Map<String, String> headers, int position) {
		super(activity, imageView, progressBar, url, headers, position);
		Utility utility = new Utility(activity);
		utility.updateFileDir(date, false);
		// The parent set folder to the app cache, and it is replaced here by the edition folder.
		// When storage is not ready it becomes null, which makes the task show nothing.
		folder = utility.createCacheFile(false) ? utility.cacheDir : null;
	}
}
