/*
 * Copies a Publication into a list row that also carries the display size and a selection flag.
 */
package com.ixdevel.haberturk.dbclass;

/**
 * A stored publication as the storage screen lists it: its readable file size and whether it is
 * checked for deletion.
 */
public class BellekAyarlariPublication extends Publication {
	private String size;
	private boolean check;

	/**
	 * Every Publication field is copied one by one, so a field added to Publication must be added
	 * here too. size stays null and check stays false until they are set.
	 */
	public BellekAyarlariPublication(Publication publication) {
		setId(publication.getId());
		setTitle(publication.getTitle());
		setFilename(publication.getFilename());
		setFilepath(publication.getFilepath());
		setCoverUrl(publication.getCoverUrl());
		setNew(publication.isNew());
		setStatus(publication.getStatus());
		setCreated_at(publication.getCreated_at());
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
