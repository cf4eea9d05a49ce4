/*
 * Wraps Android's DownloadManager to fetch one URL into the public Downloads folder, then copy the
 * result into a cache directory, reporting progress through an OnDownloadListener. After the
 * setters and OnListenEvent are called, onCreate builds the target file and starts a Timer. Each
 * tick is handed through a Handler to sendDownloadAndDownloadedFileSizeStatus, which polls the
 * download by the id kept in SharedPreferences under the key DL_ID. A missing row leads to
 * enqueueing via startDownload; a finished one starts an AsyncTask that copies the file, clears
 * the DownloadManager entry and stored id, and reports success or failure. Because the id lives in
 * preferences, a later instance using the same key polls the existing download instead of
 * enqueueing again.
 */
package com.torlarix.helper.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.torlarix.tools.ShareTool;
import com.torlarix.utils.EmptyUtils;
import com.torlarix.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadHelper extends DownloadFunction {

	private File cacheDir;
	private Timer timer;
	private String TAG = "DownloadHelper";
	private SharedPreferences prefs;
	/**
	 * Preference key under which this helper's DownloadManager id is stored; every poll reads it,
	 * so it must be set before onCreate starts the timer.
	 */
	private String DL_ID;
	private String filename;
	private String url;
	private Context context;
	private CharSequence title = "";
	private CharSequence description = "";
	private File file;
	/**
	 * When true the request allows Wi-Fi and mobile networks; when false it allows only mobile.
	 */
	private boolean wifi = true;
	/**
	 * Becomes true on the first poll that finds the download row; after that, a vanished row is
	 * reported as failure instead of being enqueued again.
	 */
	private boolean downloadStarted = false; 
	/**
	 * Passed unchanged to every listener callback; it stays null unless setId is called.
	 */
	private String id = null;
	private DownloadManager downloadManager = null;
    /**
     * Set only by startDownload in this instance and read only by queryStatus; it stays -1 when
     * the id came from preferences.
     */
    private long downloadFileId = -1;
    private OnDownloadListener onDownloadListener;
    
    /**
     * Optional extra HTTP headers; when the map is not empty, each entry is added to the request.
     */
    private Map<String, String> headers;
    
	/**
	 * Runs on the Timer's own thread, so it only posts a message rather than touching cursors or
	 * the listener.
	 */
	class UpdateTimeTask extends TimerTask {
		
		public void run() {
			sendDownloadAndDownloadedFileSizeStatusHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the helper, so
	 * construction needs a thread with a Looper, and every poll and listener call from a tick runs
	 * on that thread.
	 */
	Handler sendDownloadAndDownloadedFileSizeStatusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			sendDownloadAndDownloadedFileSizeStatus();
		}
	};

	public DownloadHelper(Context context) {
		this.context = context;
	}

	public void onDestroy() {
		timerCancel();
	}
	
	public void onResume() {
	}

	public void 
	onCreate() {
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Computed once here, so filename and cacheDir must already be set; changing them later
		// does not move the final file, though setFile can replace it.
		file = new File(cacheDir, filename);
		timerCreate();
	}

	private void timerCancel() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	private void timerCreate() {
		if (timer == null) {
			timer = new Timer();
			// The first tick comes after 500 ms, then one every 300 ms; the null check keeps
			// repeated calls from starting a second timer.
			timer.schedule(new UpdateTimeTask(), 500, 300);
		}
	}
	
	/**
	 * Removes matching DownloadManager entries and the cached file but leaves the stored id in
	 * preferences.
	 */
	public void cancelDownloading() {
		timerCancel();
		deleteFileInfoFromDownloadManagerDB();
		deleteExistFile();
	}

	private void startDownload() {
		// Enqueues only when no id is stored, where 0 is the default; with a stored id the
		// existing download is simply polled.
		if(ShareTool.getLong(prefs, DL_ID, 0) == 0) {
			Uri uri = Uri.parse(getUrl());
			// With wifi true the flags are NETWORK_WIFI | NETWORK_MOBILE, with false only
			// NETWORK_MOBILE. The file is written to the public Downloads folder under filename,
			// which is where moveFileFromTempToCacheFile and deleteFileFromTemp look for it.
			Request request = new Request(uri)
					.setAllowedNetworkTypes(
							isWifi() ? 
							Request.NETWORK_WIFI | Request.NETWORK_MOBILE : Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false)
					.setTitle(title)
					.setDescription(description)
					.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

			if(EmptyUtils.isNotEmpty(headers)){
				for (String key : headers.keySet()) {
					request.addRequestHeader(key, headers.get(key));
				}
			}
			downloadFileId = downloadManager.enqueue(request);
			// Persisted so later ticks, and later instances using the same key, query this
			// download.
			ShareTool.set(prefs, DL_ID, downloadFileId);
		}
		// Needed because clearEverything, called just before this method from the poll, cancels
		// the timer.
		timerCreate();
	}

	void sendDownloadAndDownloadedFileSizeStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// 0 when nothing is stored.
		long shareID = ShareTool.getLong(prefs, DL_ID, 0);
		query.setFilterById(shareID);
		Cursor c = downloadManager.query(query);

		int count = c.getCount();

		// On the first tick with no stored id, count is 0, the timer is running and nothing has
		// started, so stale entries are cleared and the download is enqueued. If the row vanishes
		// after downloadStarted became true, or a tick arrives after the timer was cancelled, the
		// final else reports failure instead.
		if (count == 0 && timer != null && !isDownloadStarted()) {
			clearEverything();
			startDownload();
		}else if (count != 0) {
			if (c.moveToFirst()) {
				setDownloadStarted(true);
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(columnIndex);
				
				switch (status) {
				// The reason is logged before clearEverything removes the row and the stored id.
				case DownloadManager.STATUS_FAILED:
					timerCancel();
					getReason(c);
					clearEverything();
					onDownloadListener.failure(id);
					break;
				// Polling goes on through a pause, so a download that resumes is still seen to end.
				case DownloadManager.STATUS_PAUSED:
					pauseReason(c);
					
					onDownloadListener.pause(id);
					break;
				case DownloadManager.STATUS_PENDING:
					Log.i(TAG, "PENDING");
					onDownloadListener.pending(id);
					break;
				case DownloadManager.STATUS_RUNNING:
					Log.i(TAG, "RUNNING");
					checkDownloadFileSizeStatus(c);
					break;
				// The timer stops here; the copy task removes the row and the stored id once the
				// copy ends.
				case DownloadManager.STATUS_SUCCESSFUL:
					new moveFileFromTempToCacheFileAsync().execute();
					timerCancel();
					break;
				}
			}
		} else {
			timerCancel();
			clearEverything();
			onDownloadListener.failure(id);
		}
		c.close();
	}
	
	/**
	 * doInBackground runs off the main thread and onPostExecute runs on it; an exception caught
	 * during the copy is kept in e so it can be passed to failure(id, e).
	 */
	private class moveFileFromTempToCacheFileAsync extends AsyncTask<Void, Void, Boolean> {
		Exception e = null;
		protected Boolean doInBackground(Void... params) {
			boolean result = true;
			try {
				moveFileFromTempToCacheFile();
			} catch (FileNotFoundException e) {
				result = false;
				this.e = e;
				e.printStackTrace();
			} catch (IOException e) {
				result = false;
				this.e = e;
				e.printStackTrace();
			}

			// Runs whether or not the copy worked, so the DownloadManager entry, the stored id and
			// the public Downloads file are all removed before the listener hears the result.
			clearEverything();
			deleteFileFromTemp();
			return result;
		};

		protected void onPostExecute(Boolean result) {
			if (result) {
				onDownloadListener.success(id);
			} else {
				onDownloadListener.failure(id, e);
			}
			super.onPostExecute(result);
		};
	}

	/**
	 * Takes filename from the public Downloads folder, where startDownload placed it, and passes
	 * it together with file to FileUtils.copy; an IOException reaches the AsyncTask and becomes a
	 * failure.
	 */
	private void moveFileFromTempToCacheFile() throws FileNotFoundException,IOException {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File tempFile = new File(path, filename);
		path.mkdirs();
		FileUtils.copy(tempFile, file);
	}
	
	private void deleteFileFromTemp(){
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File tempFile = new File(path, filename);
		tempFile.delete();
	}

	/**
	 * Both values come from the current cursor row; DownloadManager reports a total size of -1
	 * until the size is known.
	 */
	private void checkDownloadFileSizeStatus(Cursor c) {
		long downloadedProgress = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
		long totalProgress = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

		onDownloadListener.sizeStatus(id, downloadedProgress, totalProgress);
		Log.d("progress", downloadedProgress+" "+totalProgress);

	}

	/**
	 * deleteFileInfoFromDownloadManagerDB must run before the key is removed, because it reads the
	 * stored id to remove that download.
	 */
	private void clearEverything() {
		timerCancel();
		deleteFileInfoFromDownloadManagerDB();
		ShareTool.remove(prefs, DL_ID);
	}

	/**
	 * Only logs: it maps the reason code to its constant name, or to the bare number for unlisted
	 * codes. For ERROR_FILE_ALREADY_EXISTS it also deletes the public Downloads file named
	 * filename.
	 */
	private void getReason(Cursor c) {
		int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
		int reason = c.getInt(columnReason);
		String failedReason = "";

		switch (reason) {

		case DownloadManager.ERROR_CANNOT_RESUME:
			failedReason = "ERROR_CANNOT_RESUME";
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			failedReason = "ERROR_DEVICE_NOT_FOUND";
			break;
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			deleteFileFromTemp();
			failedReason = "ERROR_FILE_ALREADY_EXISTS";
			break;
		case DownloadManager.ERROR_FILE_ERROR:
			failedReason = "ERROR_FILE_ERROR";
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			failedReason = "ERROR_HTTP_DATA_ERROR";
			break;
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			failedReason = "ERROR_INSUFFICIENT_SPACE";
			break;
		case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
			failedReason = "ERROR_TOO_MANY_REDIRECTS";
			break;
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			failedReason = "ERROR_UNHANDLED_HTTP_CODE";
			break;
		case DownloadManager.ERROR_UNKNOWN:
			failedReason = "ERROR_UNKNOWN";
			break;
		default:
			failedReason = reason+"";
		}
		Log.e("DOWNLOAD FAILED REASON", failedReason);
	}

	/**
	 * Only logs; an unlisted reason leaves the logged text empty.
	 */
	private void pauseReason(Cursor c) {
		int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
		int reason = c.getInt(columnReason);

		String pausedReason = "";

		switch (reason) {

		case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
			pausedReason = "PAUSED_QUEUED_FOR_WIFI";
			break;

		case DownloadManager.PAUSED_UNKNOWN:
			pausedReason = "PAUSED_UNKNOWN";
			break;

		case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
			pausedReason = "PAUSED_WAITING_FOR_NETWORK";
			break;

		case DownloadManager.PAUSED_WAITING_TO_RETRY:
			pausedReason = "PAUSED_WAITING_TO_RETRY";
			break;

		default:
			break;
		}

		Log.i(TAG, "PAUSED: " + pausedReason);
	}
	
	/**
	 * Must be called before the first tick, because every status branch calls the listener without
	 * a null check.
	 */
	public void OnListenEvent(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	/**
	 * A malformed URI string is logged and ignored; a URI that is not a file URI makes new
	 * File(uri) throw IllegalArgumentException, which the catch in
	 * deleteFileInfoFromDownloadManagerDB absorbs.
	 */
	private void deleteExistFile(String filepath) {
		File f;
		try {
			URI uri = new URI(filepath);
			Log.i(TAG, uri.getPath());
			f = new File(uri);
			f.delete();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	private void deleteExistFile(){
		if(file != null && file.exists())
			file.delete();
	}
	
	/**
	 * Scans every DownloadManager entry, not only this helper's, and removes each one whose local
	 * file name equals filename, deleting that file too. A row whose check throws, such as one
	 * without a local URI, is logged and skipped. Afterwards the stored id is removed as well,
	 * which also covers an entry with no local file yet.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void deleteFileInfoFromDownloadManagerDB() {
        DownloadManager mgr_new = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        String column_uri = "NA";
        long column_id = 0;

        DownloadManager.Query q_new = new DownloadManager.Query();

        Cursor cursor = mgr_new.query(q_new);

        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            try {
            	column_uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (Uri.parse(column_uri).getLastPathSegment().equals(filename)) {
                	column_id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    mgr_new.remove(column_id);
                    deleteExistFile(column_uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        try{
        	mgr_new.remove(ShareTool.getLong(prefs, DL_ID, 0));
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

	/**
	 * Looks for a download whose local path equals the absolute path of file and stores its id
	 * under DL_ID. Failed rows are skipped, a successful one ends the search, and any other status
	 * is recorded while the scan goes on, so a later match overrides it. Returns -1 when nothing
	 * matched.
	 */
	private long setExistFileIdToShareSetting() {
		long id = -1;
		DownloadManager.Query q_new = new DownloadManager.Query();
		DownloadManager mgr_new = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		Cursor cursor = mgr_new.query(q_new);
		
		Log.i("cursor.getCount()",cursor.getCount()+" setExistFileIdToShareSetting");
		
		rows:
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

			long column_id = cursor.getLong(cursor
					.getColumnIndex(DownloadManager.COLUMN_ID));
			Log.i(TAG, column_id + "");

			URI uri = null;
			try {
				uri = new URI(
						cursor.getString(cursor
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			if (uri.getPath().equals(file.getAbsolutePath())) {
				int key = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (key) {
				case DownloadManager.STATUS_FAILED:
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					// a finished download wins, stop searching
					id = column_id;
					ShareTool.set(prefs, DL_ID, id);
					break rows;
				default:
					id = column_id;
					ShareTool.set(prefs, DL_ID, id);
					break;
				}
			}
			
		}
		cursor.close();
		return id;
	}

	private boolean checkIfFileExist() {
		return file.exists();
	}
	
	/**
	 * Looks up downloadFileId, not the id stored in preferences, logs its columns and status text,
	 * and restarts polling when the row is missing; the View argument is not read.
	 */
	public void queryStatus(View v) {
        Cursor c = downloadManager.query(new Query().setFilterById(downloadFileId));
        if (c.getCount() == 0) {
            Log.i(TAG, "Download not found!");
            timerCreate();
        } else {
            c.moveToFirst();
            Log.d(getClass().getName(),
              "COLUMN_ID: "
                + c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
            Log.d(
              getClass().getName(),
              "COLUMN_BYTES_DOWNLOADED_SO_FAR: "
                + c.getLong(c
                  .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            Log.d(getClass().getName(),
              "COLUMN_LAST_MODIFIED_TIMESTAMP: "
                + c.getLong(c
                  .getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
            Log.d(getClass().getName(),
              "COLUMN_LOCAL_URI: "
                + c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            Log.d(getClass().getName(),
              "COLUMN_STATUS: "
                + c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
            Log.d(getClass().getName(),
              "COLUMN_REASON: "
                + c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));

            Log.i(TAG, statusMessage(c));
        }
        c.close();
    }
	
	/**
	 * Returns false for a malformed URI string.
	 */
	private boolean checkIfFileExist(String filepath) {
		File f;
		boolean status = false;
		try {
			URI uri = new URI(filepath);
			Log.i(TAG, uri.getPath());
			f = new File(uri);
			status = f.exists();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Maps the status column to a log message; codes outside the five listed get the default text.
	 */
	private String statusMessage(Cursor c) {
        String msg = "???";

        switch (c.getInt(c
          .getColumnIndex(DownloadManager.COLUMN_STATUS))) {
        case DownloadManager.STATUS_FAILED:
          msg = "Download failed!";
          break;

        case DownloadManager.STATUS_PAUSED:
          msg = "Download paused!";
          break;

        case DownloadManager.STATUS_PENDING:
          msg = "Download pending!";
          break;

        case DownloadManager.STATUS_RUNNING:
          msg = "Download in progress!";
          break;

        case DownloadManager.STATUS_SUCCESSFUL:
          msg = "Download complete!";
          break;

        default:
          msg = "Download is nowhere in sight";
          break;
        }

        return (msg);
    }

	/**
	 * Every callback receives the helper's id field; sizeStatus fires on each poll that finds the
	 * download RUNNING.
	 */
	public interface OnDownloadListener {
		/**
		 * Download pause event
		 */
		void pause(String id);

		/**
		 * Download size status
		 */
		void sizeStatus(String id, long downloadedProgress, long totalProgress);

		/**
		 * Download failure event
		 */
		void failure(String id);

		/**
		 * Download failure event
		 */
		void failure(String id, Exception e);

		/**
		 * Download pending event
		 */
		void pending(String id);
		
		/**
		 * Download success event
		 */
		void success(String id);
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

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public CharSequence getDescription() {
		return description;
	}

	public void setDescription(CharSequence description) {
		this.description = description;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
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

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	
	/**
	 * Returns null whenever file does not exist yet, for example before the copy into the cache
	 * directory has finished.
	 */
	public String getFilePath(){
		return checkIfFileExist() ? file.getAbsolutePath() : null;
	}

}
