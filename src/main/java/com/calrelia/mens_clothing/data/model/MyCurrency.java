/*
 * Holds one currency: a code, a display name, a rate stored as a double and a country code. It has
 * plain accessors and no validation.
 */
package com.calrelia.mens_clothing.data.model;

public class MyCurrency {

    private String code;
    private String currency_name;
    private double rate;
    private String code_country;


    public String getCode() {
        return code;
    }

    public String getCode_country() {
        return code_country;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public double getRate() {
        return rate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_country(String code_country) {
        this.code_country = code_country;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Returns only the currency name, so any view that labels items through toString shows that
     * name. A null name makes toString return null.
     */
    @Override
    public String toString() {
         return  currency_name;
    }
}
