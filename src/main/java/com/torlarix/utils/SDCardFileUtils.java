/*
 * Static helpers for external storage state and for deleting files and folder trees.
 */
package com.torlarix.utils;

import android.os.Environment;

import java.io.File;

public final class SDCardFileUtils {

	private SDCardFileUtils() {}

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean storageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Deletes the folder with everything under it.
	 */
	public static boolean deleteFolder(String path) {
		File folder = new File(path);
		File[] childs = folder.listFiles();
		// listFiles gives null for a plain file or an unreadable folder, and then the loop is
		// skipped.
		if (childs != null) {
			for (File child : childs) {
				if (child.isDirectory()) {
					deleteFolder(child.getAbsolutePath());
				} else {
					child.delete();
				}
			}
		}
		// Returns false when a child could not be removed, since a non-empty folder is not
		// deleted.
		return folder.delete();
	}
}
