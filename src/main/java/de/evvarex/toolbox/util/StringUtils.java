/*
 * Offers a lenient integer parse.
 */
package de.evvarex.toolbox.util;

public class StringUtils {

	/**
	 * Parses value as an int, giving def for null or text that is not a number.
	 */
	public static int getInteger(String value, int def) {
		try {
			// Trimming lets " 42 " parse as 42, while null fails on trim and gives def.
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
}
