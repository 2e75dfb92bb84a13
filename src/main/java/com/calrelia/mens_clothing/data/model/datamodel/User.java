/*
 * Carries a current registration id together with a previous one, plus language, version and
 * country, as a Gson-serializable object. The constructor fills all five fields, and the getters
 * and setters access them without checks.
 */
package com.calrelia.mens_clothing.data.model.datamodel;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("gcm_regid")
    private String gcmRegId;
    /**
     * Keyed "old_gcm_regid"; nothing here requires it to be non-null or to differ from gcmRegId.
     */
    @SerializedName("old_gcm_regid")
    private String oldGcmRegId;
    private String lang;
    private String vrs;
    private String country;

    /**
     * The current id comes first and the old id second. Swapping the two strings still compiles
     * but sends each one under the wrong key.
     */
    public User(String gcmRegId, String oldGcmRegId, String lang, String vrs, String country) {
        this.gcmRegId = gcmRegId;
        this.oldGcmRegId = oldGcmRegId;
        this.lang = lang;
        this.vrs = vrs;
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public String getGcmRegId() {
        return gcmRegId;
    }

    public String getLang() {
        return lang;
    }

    public String getOldGcmRegId() {
        return oldGcmRegId;
    }

    public String getVrs() {
        return vrs;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGcmRegId(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOldGcmRegId(String oldGcmRegId) {
        this.oldGcmRegId = oldGcmRegId;
    }

    public void setVrs(String vrs) {
        this.vrs = vrs;
    }
}
