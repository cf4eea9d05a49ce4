/*
 * Holds a parsed day-list response: server date and time, an address, an expiry value and the list
 * of archive days. Each day has a publication date and two thumbnail URLs. ArsivFragment reads the
 * datelist, and GaleriGridAdapter uses each entry's yayin_tarihi and day_thumb.
 */
package com.ixdevel.haberturk.arsiv;

import java.util.List;

public class DayList {
	private String serverdate;
	private String address;
	private List<DateList> datelist;
	private long servertime;
	private long secureexpiretime;
	
	public long getServertime() {
		return servertime;
	}
	public long getSecureexpiretime() {
		return secureexpiretime;
	}
	public String getServerdate() {
		return serverdate;
	}
	public String getAddress() {
		return address;
	}
	public List<DateList> getDatelist() {
		return datelist;
	}
	public void setServertime(long servertime) {
		this.servertime = servertime;
	}
	public void setSecureexpiretime(long secureexpiretime) {
		this.secureexpiretime = secureexpiretime;
	}
	public void setServerdate(String serverdate) {
		this.serverdate = serverdate;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDatelist(List<DateList> datelist) {
		this.datelist = datelist;
	}

	/**
	 * DateList is a non-static inner class, so each instance belongs to an enclosing DayList and
	 * cannot be created without one.
	 */
	public class DateList {
		/**
		 * GaleriGridAdapter expects yayin_tarihi in yyyy-MM-dd form; any other form is shown as
		 * raw text.
		 */
		private String yayin_tarihi;
		private String day_thumb;
		private String day_thumb2x;
		
		public String getYayin_tarihi() {
			return yayin_tarihi;
		}
		public String getDay_thumb() {
			return day_thumb;
		}
		public String getDay_thumb2x() {
			return day_thumb2x;
		}
		public void setYayin_tarihi(String yayin_tarihi) {
			this.yayin_tarihi = yayin_tarihi;
		}
		public void setDay_thumb(String day_thumb) {
			this.day_thumb = day_thumb;
		}
		public void setDay_thumb2x(String day_thumb2x) {
			this.day_thumb2x = day_thumb2x;
		}
	}
}
