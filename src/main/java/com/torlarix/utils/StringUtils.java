/*
 * String helpers that extend the toolbox StringUtils. They read trimmed TextView text, capitalise
 * first letters, pick characters, parse yyyy-MM-dd dates with a fallback, and replace empty
 * strings with a default or with null.
 */
package com.torlarix.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils extends de.evvarex.toolbox.util.StringUtils {
	
	private static final String SAFE_STRING = "";
	
	

	public static String viewToString(TextView view) {
		// A null view yields the empty SAFE_STRING instead of throwing.
		return view == null ? SAFE_STRING : view.getText().toString().trim();
	}



	public static String uppercaseFirstChar(String str) {
		if (EmptyUtils.isNotEmpty(str)) {
			char[] stringArray = str.toCharArray();
			// Only the first char changes, so "istanbul" becomes "Istanbul" and the rest keeps its
			// case.
			stringArray[0] = Character.toUpperCase(stringArray[0]);
			str = new String(stringArray);
		}
		return str;
	}

	public static char firstChar(String str) {
		return charAt(str, 0);
	}

	public static char charAt(String str, int pos) {
		return str.charAt(pos);
	}

	public static char lastChar(String str) {
		// An empty string gives index -1, which String.charAt rejects with an exception.
		return charAt(str, str.length() - 1);
	}

	public static Date getDate(String dateValue, Date def) {
		Date result = getDate(dateValue);

		if ( result != null ) {
			return result;
		}
		else {
			return def;
		}
	}

	public static Date getDate(String dateValue) {
		Date result = null;

		if ( dateValue != null ) {
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			// A failed parse is printed and leaves result null, which the two-argument overload
			// then replaces with its default.
			try {
				result = ft.parse(dateValue);
			}
			catch ( ParseException e ) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	public static String safeString(String value) {
		return safeString(value, SAFE_STRING);
	}
	
	
	
	public static String safeString(String value, String defaultValue) {
		// Any value that EmptyUtils.isNotEmpty rejects is swapped for defaultValue; the
		// one-argument form passes the empty SAFE_STRING.
		return EmptyUtils.isNotEmpty(value) ? value : defaultValue;
	}
	
	
	
	public static String unsafeString(String value) {
		return EmptyUtils.isEmpty(value) ? null : value;
	}
}
