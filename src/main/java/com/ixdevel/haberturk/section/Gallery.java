/*
 * Holds a gallery item's caption and its image path.
 */
package com.ixdevel.haberturk.section;

public class Gallery {

	public String title;
	public String path;
	
	public Gallery(String title, String path) {
		this.path = path;
		this.title = title;
	}
	
}
