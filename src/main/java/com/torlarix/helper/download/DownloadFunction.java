/*
 * Lists the configuration setters, onCreate and the listener registration that DownloadHelper must
 * provide; since the class is package-private, only classes in this package can extend it.
 */
package com.torlarix.helper.download;

import java.io.File;

/**
 * DownloadHelper internal classes' function interface
 */
abstract class DownloadFunction {

	abstract void setFilename(String filename);

	abstract void setUrl(String url);

	abstract void onCreate();

	abstract void setTitle(CharSequence title);

	abstract void setDescription(CharSequence description);

	abstract void setCacheDir(File cacheDir) ;

	abstract void setDL_ID(String dL_ID);

	abstract void OnListenEvent(DownloadHelper.OnDownloadListener onDownloadListener);

}
