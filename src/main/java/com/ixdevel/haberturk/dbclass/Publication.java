/*
 * Plain data holder for one stored publication, with a getter and a setter per column. It does no
 * checking, so any value, including a null string, is kept as given.
 */
package com.ixdevel.haberturk.dbclass;

/**
 * One row of the publication table.
 */
public class Publication {
	private int id;
	private String title;
	private String filename;
	/**
	 * The location of the stored file on disk, and the path the archive reader is given to open.
	 */
	private String filepath;
	private String coverUrl;
	private boolean isNew;
	/**
	 * An integer code that queries filter on, such as status IN (4).
	 */
	private int status;
	private String created_at;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
