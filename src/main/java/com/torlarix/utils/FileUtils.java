/*
 * Static file helpers: a readable size formatter and stream copies that close what they open.
 */
package com.torlarix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class FileUtils {

	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	private FileUtils() {}

	public static String getAbsolutePath(File file) {
		return file.getAbsolutePath();
	}

	/**
	 * Readable size in 1024 steps, e.g. 1536 gives "1.5 KB".
	 */
	public static String getFileSize(long size) {
		double value = size;
		int unit = 0;
		// The loop stops at GB, so 2^40 bytes gives 1024.0 GB rather than a larger unit.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		// Sizes under 1024 keep their integer form, so 500 gives 500 B, and Locale.US keeps the
		// decimal point a dot.
		return unit == 0 ? size + " " + UNITS[0] : String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
	}

	/**
	 * Copies from into to, creating to's folder and replacing its content.
	 */
	public static void copy(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		copy(new FileInputStream(from), to);
	}

	/**
	 * Writes all of in into to, replacing its content, and closes in.
	 */
	public static void copy(InputStream in, File to) throws IOException {
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			// The outer finally closes in even when the output file cannot be opened.
			in.close();
		}
	}
}
