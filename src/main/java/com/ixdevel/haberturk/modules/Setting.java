/*
 * Holds five string settings: kunye and four web URL fields. Getters come before setters, and each
 * one simply returns or stores its field, so an unset value comes back as null.
 */
package com.ixdevel.haberturk.modules;

public class Setting {

    private String kunye;
    /**
     * The four WebUrl fields are stored exactly as given, with no format check, so callers must
     * handle null or malformed values.
     */
    private String yardimWebUrl;
    private String tanitimWebUrl;
    private String abonelikWebUrl;
    private String gizlilikWebUrl;

    public String getKunye() {
        return kunye;
    }

    public String getYardimWebUrl() {
        return yardimWebUrl;
    }

    public String getTanitimWebUrl() {
        return tanitimWebUrl;
    }

    public String getAbonelikWebUrl() {
        return abonelikWebUrl;
    }

    public String getGizlilikWebUrl() {
        return gizlilikWebUrl;
    }

    public void setKunye(String kunye) {
        this.kunye = kunye;
    }

    public void setYardimWebUrl(String yardimWebUrl) {
        this.yardimWebUrl = yardimWebUrl;
    }

    public void setTanitimWebUrl(String tanitimWebUrl) {
        this.tanitimWebUrl = tanitimWebUrl;
    }

    public void setAbonelikWebUrl(String abonelikWebUrl) {
        this.abonelikWebUrl = abonelikWebUrl;
    }

    public void setGizlilikWebUrl(String gizlilikWebUrl) {
        this.gizlilikWebUrl = gizlilikWebUrl;
    }
}
