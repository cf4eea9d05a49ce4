/*
 * Holds one section with its identifiers, a sira rank, status, date, pdf and thumbnail fields, an
 * array of Pages and a mutable download status. Sections compare by sira alone through
 * CompareUtils, so sorting a list of them orders it by that rank. getPdfName builds a file name
 * from section_tanim and yayin_tarihi. downloadStatus starts at 0 and changes only through its
 * setter.
 */
package com.ixdevel.haberturk.modules;

import com.torlarix.utils.CompareUtils;

public class Section implements Comparable<Section> {

    private String pbs_id;

    private String section_id;

    private String section_tanim;

    /**
     * This is the only field compareTo reads, so it alone decides the order of sorted sections.
     */
    private int sira;

    private String status;

    private String yayin_id;

    private String yayin_tarihi;

    private String section_pdf;

    private String section_thumb;

    private String section_thumb2x;

    private int section_thumb_size;

    private Pages[] pages;

    private String name;

    public String getPbs_id() {
        return pbs_id;
    }

    public void setPbs_id(String pbs_id) {
        this.pbs_id = pbs_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_tanim() {
        return section_tanim;
    }

    public void setSection_tanim(String section_tanim) {
        this.section_tanim = section_tanim;
    }

    public int getSira() {
        return sira;
    }

    public void setSira(int sira) {
        this.sira = sira;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYayin_id() {
        return yayin_id;
    }

    public void setYayin_id(String yayin_id) {
        this.yayin_id = yayin_id;
    }

    public String getYayin_tarihi() {
        return yayin_tarihi;
    }

    public void setYayin_tarihi(String yayin_tarihi) {
        this.yayin_tarihi = yayin_tarihi;
    }

    public Pages[] getPages() {
        return pages;
    }

    public void setPages(Pages[] pages) {
        this.pages = pages;
    }

    /**
     * Joins the two fields with no separator, for example section_tanim "A" and yayin_tarihi "B"
     * give "AB.pdf". A null field shows up as the text null in the name.
     */
    public String getPdfName() {
        return section_tanim + yayin_tarihi + ".pdf";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passes both sira values to CompareUtils.compare. another must be non-null because getSira is
     * called on it.
     */
    @Override
    public int compareTo(Section another) {
        return CompareUtils.compare(this.sira, another.getSira());
    }

    public String getSection_pdf() {
        return section_pdf;
    }

    public void setSection_pdf(String section_pdf) {
        this.section_pdf = section_pdf;
    }

    /**
     * Set to 0 for each new Section, while the other int fields default to 0 without an
     * initializer.
     */
    private int downloadStatus=0;
    public int getDownloadStatus() {
        return downloadStatus;
    }
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getSection_thumb2x() {
        return section_thumb2x;
    }

    public void setSection_thumb2x(String section_thumb2x) {
        this.section_thumb2x = section_thumb2x;
    }

    public String getSection_thumb() {
        return section_thumb;
    }

    public void setSection_thumb(String section_thumb) {
        this.section_thumb = section_thumb;
    }

    public int getSection_thumb_size() {
        return section_thumb_size;
    }

    public void setSection_thumb_size(int section_thumb_size) {
        this.section_thumb_size = section_thumb_size;
    }
}
