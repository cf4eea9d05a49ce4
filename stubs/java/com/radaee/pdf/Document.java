/*
 * Stand-in for the Radaee PDF library's Document, which no registry serves: opens the file with
 * PDFBox and gives its page count.
 */
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

public class Document {
	private PDDocument doc;

	/**
	 * 0 when opened; -1 when a password is needed, -3 for a file that is no PDF, -10 for a file
	 * that is missing.
	 */
	public int Open(String path, String password) {
		File file = new File(path);
		if (!file.isFile()) return -10;
		try {
			doc = PDDocument.load(file, password);
			return 0;
		} catch (InvalidPasswordException e) {
			return -1;
		} catch (IOException e) {
			return -3;
		}
	}

	public int GetPageCount() {
		return doc == null ? 0 : doc.getNumberOfPages();
	}

	public void Close() {
		if (doc != null) {
			try {
				doc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			doc = null;
		}
	}
}
