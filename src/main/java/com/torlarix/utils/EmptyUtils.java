/*
 * Offers an isEmpty and isNotEmpty pair for each type, each isNotEmpty being the negation of its
 * isEmpty.
 */
package com.torlarix.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

/**
 * Null counts as empty for every type; strings, collections, maps and arrays also count when they
 * hold nothing.
 */
public final class EmptyUtils {

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private EmptyUtils() {}

	public static boolean isEmpty(final String s) {
		return LengthUtils.length(s) == 0;
	}

	public static boolean isEmpty(final Collection<?> c) {
		return LengthUtils.length(c) == 0;
	}

	public static boolean isEmpty(final Map<?, ?> m) {
		return LengthUtils.length(m) == 0;
	}

	public static boolean isEmpty(final Object[] arr) {
		return LengthUtils.length(arr) == 0;
	}

	public static boolean isEmpty(final JSONArray arr) {
		return LengthUtils.length(arr) == 0;
	}

	/**
	 * Overloads are chosen by static type, so a String held in an Object variable lands here and
	 * only its null-ness is tested. An empty string then counts as not empty.
	 */
	public static boolean isEmpty(final Object o) {
		return o == null;
	}

	public static boolean isNotEmpty(final String s) {
		return !isEmpty(s);
	}

	public static boolean isNotEmpty(final Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isNotEmpty(final Map<?, ?> m) {
		return !isEmpty(m);
	}

	public static boolean isNotEmpty(final Object[] arr) {
		return !isEmpty(arr);
	}

	public static boolean isNotEmpty(final JSONArray arr) {
		return !isEmpty(arr);
	}

	public static boolean isNotEmpty(final Object o) {
		return !isEmpty(o);
	}
}
