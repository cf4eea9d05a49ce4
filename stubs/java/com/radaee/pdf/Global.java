/*
 * Stand-in for the Radaee PDF library's Global, which no registry serves: the library's settings
 * and its temporary folder.
 */
package com.radaee.pdf;

import android.content.Context;

import java.io.File;

public class Global {
	public static int def_view = 0;
	private static File tmpDir;

	/**
	 * Unlike Radaee's Init, which loads the native library and activates the licence, this stub
	 * only creates the temporary folder.
	 */
	public static void Init(Context context) {
		tmpDir = new File(context.getCacheDir(), "rdtmp");
		tmpDir.mkdirs();
	}

	public static void RemoveTmp() {
		File[] files = tmpDir == null ? null : tmpDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
