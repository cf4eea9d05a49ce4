/*
 * Wraps a map from string keys to Section objects, with one getter and one setter.
 */
package com.ixdevel.haberturk.modules;

import java.util.Map;

public class Sections {
	
	private Map<String, Section> section;

	public Map<String, Section> getSection() {
		return section;
	}

	public void setSection(Map<String, Section> section) {
		this.section = section;
	}

	



}
