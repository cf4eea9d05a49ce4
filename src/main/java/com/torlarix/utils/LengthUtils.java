/*
 * Size lookups that accept null. Each overload returns the length or size of a string, array,
 * JSONArray, collection or map, and 0 for null, so callers such as the CompareUtils array checks
 * need no null test of their own.
 */
package com.torlarix.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

public final class LengthUtils {
	
	/**
	 * The constructor is protected on a final class, so only code in this package can create an
	 * instance.
	 */
	protected LengthUtils() {}
	

	public static int length(final String s) {
		return s != null ? s.length() : 0;
	}

	public static int length(final Object[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final JSONArray arr) {
		return arr != null ? arr.length() : 0;
	}

	public static int length(final boolean[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final Collection<?> l) {
		return l != null ? l.size() : 0;
	}

	public static int length(final Map<?, ?> m) {
		return m != null ? m.size() : 0;
	}

	public static int length(final byte[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final short[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final int[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final long[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final float[] arr) {
		return arr != null ? arr.length : 0;
	}

	public static int length(final double[] arr) {
		return arr != null ? arr.length : 0;
	}
	
	/**
	 * Returns the varargs array itself, so a list of arguments can be written where an array is
	 * expected.
	 */
	public static <T> T[] toArray(final T ... objects) {
		return objects;
	}
}
