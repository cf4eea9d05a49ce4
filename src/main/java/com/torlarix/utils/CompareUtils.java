/*
 * Static helpers that order numbers, booleans and Comparable values as -1, 0 or 1, and test
 * equality while tolerating null. The array checks get lengths from LengthUtils.length, so a null
 * array counts as length 0, then compare each pair with the matching single-string method.
 */
package com.torlarix.utils;

public final class CompareUtils {

	private CompareUtils() {}

	public static int compare(final boolean val1, final boolean val2) {
		// Maps false to 0 and true to 1, so false sorts first: compare(false, true) gives -1.
		return compare(val1 ? 1 : 0, val2 ? 1 : 0);
	}

	public static int compare(final int val1, final int val2) {
		return val1 < val2 ? -1 : val1 > val2 ? 1 : 0;
	}

	public static int compare(final long val1, final long val2) {
		return val1 < val2 ? -1 : val1 > val2 ? 1 : 0;
	}

	public static int compare(final float val1, final float val2) {
		// If either value is NaN, both tests fail and the result is 0.
		return val1 < val2 ? -1 : val1 > val2 ? 1 : 0;
	}

	public static <T extends Comparable<T>> int compare(final T t1, final T t2) {
		// A null sorts before any non-null value, and two nulls tie.
		return t1 == null ? (t2 == null ? 0 : -1) : (t2 == null ? 1 : t1.compareTo(t2));
	}

	public static boolean equals(final Object o1, final Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	public static boolean equals(final String s1, final String s2) {
		// Two values that EmptyUtils.isEmpty accepts count as equal without calling String.equals.
		return EmptyUtils.isEmpty(s1) ? EmptyUtils.isEmpty(s2) : s1.equals(s2);
	}

	public static boolean equals(final String[] s1, final String[] s2) {
		boolean result = false;
		int length1 = LengthUtils.length(s1);
		int length2 = LengthUtils.length(s2);
		// Unequal lengths fail at once, so {"a"} against {"a","b"} is false. A null array and an
		// empty one both have length 0 and compare equal.
		if (length1 == length2) {
			for (int i = 0; i < length1; ++i) {
				if (!equals(s1[i], s2[i])) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	public static boolean equalsIgnoreCase(final String s1, final String s2) {
		return EmptyUtils.isEmpty(s1) ? EmptyUtils.isEmpty(s2) : s1.equalsIgnoreCase(s2);
	}

	public static boolean equalsIgnoreCase(final String[] s1, final String[] s2) {
		boolean result = false;
		int length1 = LengthUtils.length(s1);
		int length2 = LengthUtils.length(s2);
		if (length1 == length2) {
			for (int i = 0; i < length1; ++i) {
				if (!equalsIgnoreCase(s1[i], s2[i])) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

}
