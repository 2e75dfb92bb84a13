/*
 * Combines the six profile fields with a Product so both travel in one Gson payload. Only name,
 * mail, gcmRegid and product have accessors. The constructor alone sets lang, vrs and country, and
 * they are still serialized because Gson reads fields directly.
 */
package com.calrelia.mens_clothing.data.model.datamodel;

import com.calrelia.mens_clothing.data.model.Product;
import com.google.gson.annotations.SerializedName;

public class ProfileAndFavoriteDto {
    private String name;
    private String mail;
    @SerializedName("gcm_regid")
    private String gcmRegid;
    private String lang;
    private String vrs;
    private String country;
    /**
     * Serialized as a nested object under "product", laid out by the Product class; with Gson's
     * default settings a null product is left out of the output.
     */
    @SerializedName("product")
    private Product product;

    public ProfileAndFavoriteDto(String name, String mail, String gcmRegid, String lang, String vrs, String country, Product product) {
        this.name = name;
        this.mail = mail;
        this.gcmRegid = gcmRegid;
        this.lang = lang;
        this.vrs = vrs;
        this.country = country;
        this.product = product;
    }

    public String getGcmRegid() {
        return gcmRegid;
    }

    public String getMail() {
        return mail;
    }

    public String getName() {
        return name;
    }

    public Product getProduct() {
        return product;
    }

    public void setGcmRegid(String gcmRegid) {
        this.gcmRegid = gcmRegid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
