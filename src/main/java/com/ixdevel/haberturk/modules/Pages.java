/*
 * Describes one page entry: eight string fields, including url, thumb, link and several
 * identifiers, plus one int count. Section holds an array of these. Every accessor is a plain
 * field read or write with no checks.
 */
package com.ixdevel.haberturk.modules;

public class Pages {
	
	private String url;
	
	private String thumb;
	
	/**
	 * Kept as a String, although sayfa_adedi below is an int, so any numeric use of this value
	 * needs parsing by the caller.
	 */
	private String sayfa_no_adedi;
	
	private String pc_id;
	
	private String sayfa_no;
	
	private String pbp_id;
	
	private String link;
	
	private String sayfa_no_gorunur;
	
	/**
	 * A primitive int, so it reads 0 rather than null when never set.
	 */
	private int sayfa_adedi;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPbp_id() {
		return pbp_id;
	}

	public void setPbp_id(String pbp_id) {
		this.pbp_id = pbp_id;
	}

	public String getPc_id() {
		return pc_id;
	}

	public void setPc_id(String pc_id) {
		this.pc_id = pc_id;
	}

	public int getSayfa_adedi() {
		return sayfa_adedi;
	}

	public void setSayfa_adedi(int sayfa_adedi) {
		this.sayfa_adedi = sayfa_adedi;
	}

	public String getSayfa_no() {
		return sayfa_no;
	}

	public void setSayfa_no(String sayfa_no) {
		this.sayfa_no = sayfa_no;
	}

	public String getSayfa_no_adedi() {
		return sayfa_no_adedi;
	}

	public void setSayfa_no_adedi(String sayfa_no_adedi) {
		this.sayfa_no_adedi = sayfa_no_adedi;
	}

	public String getSayfa_no_gorunur() {
		return sayfa_no_gorunur;
	}

	public void setSayfa_no_gorunur(String sayfa_no_gorunur) {
		this.sayfa_no_gorunur = sayfa_no_gorunur;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
