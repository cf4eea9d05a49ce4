/*
 * Stand-in for the Radaee PDF library's view listener, which no registry serves: told of each
 * page change of a PDFReader.
 */
package com.radaee.reader;

public interface OnViewListener {
	void OnPageChanged(int pageno);
}
