/*
 * Plain holder of four string fields for one multimedia item, which Record keeps in a list. Each
 * getter returns its field as set, or null if it was never set.
 */
package com.ixdevel.haberturk.modules;

public class Multimedia{
	
	private String mm_baslik;
	
	private String mm_type;
	
	private String mm_name;
	
	private String mm_id;
	
	public String getMm_id() {
		return mm_id;
	}
	public void setMm_id(String mm_id) {
		this.mm_id = mm_id;
	}
	public String getMm_type() {
		return mm_type;
	}
	public void setMm_type(String mm_type) {
		this.mm_type = mm_type;
	}
	public String getMm_name() {
		return mm_name;
	}
	public void setMm_name(String mm_name) {
		this.mm_name = mm_name;
	}
	public String getMm_baslik() {
		return mm_baslik;
	}
	public void setMm_baslik(String mm_baslik) {
		this.mm_baslik = mm_baslik;
	}

}
