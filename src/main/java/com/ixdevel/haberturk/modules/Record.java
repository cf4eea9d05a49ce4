/*
 * Holds one record: an id, several text fields, coordinate data given as a type string and a value
 * string, four devam_ prefixed identifiers and a list of Multimedia items. Every field except the
 * list is a string. Each accessor stores and returns its value unchanged, so no coordinates or
 * identifiers are parsed here.
 */
package com.ixdevel.haberturk.modules;

import java.util.List;

public class Record {
	
	private String id;
	
	private String bolum;
	
	/**
	 * koordinat_tipi and koordinat are both raw strings, and this class does nothing to read
	 * koordinat according to koordinat_tipi.
	 */
	private String koordinat_tipi;
	
	private String koordinat;
	
	private String baslik;
	
	private String spot;
	
	private String haber;
	
	private String devam_yayin_id;
	
	private String devam_sayfa_no;
	
	private String devam_pbp_id;
	
	private String devam_pbs_id;
	
	/**
	 * Null until setMultimedia is called; getMultimedia returns this same list, so callers should
	 * check for null before iterating.
	 */
	private List<Multimedia> multimedia;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBolum() {
		return bolum;
	}

	public void setBolum(String bolum) {
		this.bolum = bolum;
	}

	public String getKoordinat_tipi() {
		return koordinat_tipi;
	}

	public void setKoordinat_tipi(String koordinat_tipi) {
		this.koordinat_tipi = koordinat_tipi;
	}

	public String getKoordinat() {
		return koordinat;
	}

	public void setKoordinat(String koordinat) {
		this.koordinat = koordinat;
	}

	public String getBaslik() {
		return baslik;
	}

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	public String getSpot() {
		return spot;
	}

	public void setSpot(String spot) {
		this.spot = spot;
	}

	public String getHaber() {
		return haber;
	}

	public void setHaber(String haber) {
		this.haber = haber;
	}

	public String getDevam_yayin_id() {
		return devam_yayin_id;
	}

	public void setDevam_yayin_id(String devam_yayin_id) {
		this.devam_yayin_id = devam_yayin_id;
	}

	public String getDevam_sayfa_no() {
		return devam_sayfa_no;
	}

	public void setDevam_sayfa_no(String devam_sayfa_no) {
		this.devam_sayfa_no = devam_sayfa_no;
	}

	public String getDevam_pbp_id() {
		return devam_pbp_id;
	}

	public void setDevam_pbp_id(String devam_pbp_id) {
		this.devam_pbp_id = devam_pbp_id;
	}

	public String getDevam_pbs_id() {
		return devam_pbs_id;
	}

	public void setDevam_pbs_id(String devam_pbs_id) {
		this.devam_pbs_id = devam_pbs_id;
	}

	public List<Multimedia> getMultimedia() {
		return multimedia;
	}

	public void setMultimedia(List<Multimedia> multimedia) {
		this.multimedia = multimedia;
	}

}
