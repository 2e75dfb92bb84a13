/*
 * Bundles a user's name, mail, registration id, language, version string and country into one
 * object for serialization with Gson. The constructor sets all six at once, and each field has a
 * plain getter and setter that neither validates nor copies.
 */
package com.calrelia.mens_clothing.data.model.datamodel;

import com.google.gson.annotations.SerializedName;

public class Profile {
    private String name;
    private String mail;
    /**
     * Written and read under the key "gcm_regid"; the other five fields use their Java names as
     * JSON keys.
     */
    @SerializedName("gcm_regid")
    private String gcmRegid;
    private String lang;
    private String vrs;
    private String country;

    /**
     * No argument is checked, so null values pass straight into the fields.
     */
    public Profile(String name, String mail, String gcmRegid, String lang, String vrs, String country) {
        this.name = name;
        this.mail = mail;
        this.gcmRegid = gcmRegid;
        this.lang = lang;
        this.vrs = vrs;
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public String getGcmRegid() {
        return gcmRegid;
    }

    public String getLang() {
        return lang;
    }

    public String getMail() {
        return mail;
    }

    public String getName() {
        return name;
    }

    public String getVrs() {
        return vrs;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGcmRegid(String gcmRegid) {
        this.gcmRegid = gcmRegid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVrs(String vrs) {
        this.vrs = vrs;
    }
}
