/*
 * Robolectric tests that pin the edge cases of small helpers: emptiness and equality checks that
 * treat null like empty, dashed splitting of keys, readable file sizes and lenient integer
 * parsing.
 */
package com.torlarix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdevel.haberturk.tools.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void emptinessTreatsNullAndNothingAlike() {
		assertTrue(EmptyUtils.isEmpty((String) null));
		assertTrue(EmptyUtils.isEmpty(""));
		// A lone space counts as not empty, so isEmpty does no trimming.
		assertFalse(EmptyUtils.isEmpty(" "));
		assertTrue(EmptyUtils.isEmpty(new ArrayList<String>()));
		assertTrue(EmptyUtils.isEmpty(Collections.emptyMap()));
		assertTrue(EmptyUtils.isEmpty(new Object[0]));
		assertTrue(EmptyUtils.isNotEmpty(new File("x")));
		assertFalse(EmptyUtils.isNotEmpty((Object) null));
	}

	@Test
	public void emptyStringsCompareEqual() {
		assertTrue(CompareUtils.equals((String) null, ""));
		assertFalse(CompareUtils.equals("", "a"));
		assertTrue(CompareUtils.equals(new String[] { null }, new String[] { "" }));
		// A null array equals an empty array, in the same way that null equals the empty string.
		assertTrue(CompareUtils.equals((String[]) null, new String[0]));
	}

	@Test
	public void keysAreSplitIntoDashedPairs() {
		assertEquals("AB-CD-EF", Utility.splitWithDash("ABCDEF"));
		// Characters are grouped in pairs from the left, and an odd last one stands alone, so five
		// characters give AB, CD and E.
		assertEquals("AB-CD-E", Utility.splitWithDash("ABCDE"));
		assertEquals("A", Utility.splitWithDash("A"));
		assertEquals("", Utility.splitWithDash(""));
	}

	@Test
	public void sizesAndNumbersReadAsPeopleWriteThem() {
		assertEquals("512 B", FileUtils.getFileSize(512));
		// 1536 / 1024 = 1.5, shown with one decimal; sizes below 1024 stay in bytes with no
		// decimal.
		assertEquals("1.5 KB", FileUtils.getFileSize(1536));
		assertEquals("2.0 MB", FileUtils.getFileSize(2 * 1024 * 1024));
		// Surrounding spaces are accepted, while text that is not a number, or null, gives the
		// supplied default.
		assertEquals(7, StringUtils.getInteger(" 7 ", 0));
		assertEquals(-1, StringUtils.getInteger("x", -1));
		assertEquals(-1, StringUtils.getInteger(null, -1));
	}
}
