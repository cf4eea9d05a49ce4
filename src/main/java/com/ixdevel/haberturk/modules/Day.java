/*
 * Mutable holder for one day's data: an address, two numeric timing values, an int expiry value, a
 * server date string and a list of Section objects. Each field has a plain getter and setter with
 * no validation.
 */
package com.ixdevel.haberturk.modules;

import java.util.List;

public class Day {

	private String address;
	
	/**
	 * Typed as Number, so callers choose how to read it, for example longValue() or intValue(); it
	 * stays null until set.
	 */
	private Number dayvaliduntil;
	
	private Number servertime;
	
	private int secureexpiretime;

	private List<Section> sections;
	
	private String serverdate;
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Number getDayvaliduntil() {
		return dayvaliduntil;
	}
	public void setDayvaliduntil(Number dayvaliduntil) {
		this.dayvaliduntil = dayvaliduntil;
	}
	public String getServerdate() {
		return serverdate;
	}
	public void setServerdate(String serverdate) {
		this.serverdate = serverdate;
	}
	public Number getServertime() {
		return servertime;
	}
	public void setServertime(Number servertime) {
		this.servertime = servertime;
	}
	public int getSecureexpiretime() {
		return secureexpiretime;
	}
	public void setSecureexpiretime(int secureexpiretime) {
		this.secureexpiretime = secureexpiretime;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen through this Day.
	 */
	public List<Section> getSections() {
		return sections;
	}
	public void setSections(List<Section> sections) {
		this.sections = sections;
	}

	
}
