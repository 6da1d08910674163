/*
 * Pairs a dialling code with a country name, fixed at construction since there are no setters.
 */
package com.renmedor.cryptoscience.model;

public class CountryModel {
    /**
     * countryCode keeps its leading plus sign, as the registration test's "+852" entry shows.
     */
    String countryCode, countryName;

    public CountryModel(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * The country spinner's ArrayAdapter shows each entry through this, so it gives the name.
     */
    @Override
    public String toString() {
        return countryName;
    }
}
