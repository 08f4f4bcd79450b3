/*
 * Keeps a list of countries plus a map from IETF code to country for lookups. The list is the
 * stored data, while the transient map is rebuilt from the list whenever it is null or empty.
 * setLstCountries refills both and then reports the change to the base class.
 */
package com.selnenia.shababtv.countryProvider;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CountrySharedPreferences extends SharedPreferrencesObject {

    private ArrayList<Country> lstCountries = new ArrayList<>();
    private transient HashMap<String, Country> hmCountries = new HashMap<>();

    public CountrySharedPreferences() {
        // At construction the list is the new empty one, so the loop adds nothing; the map is
        // filled later by setLstCountries or findCountryByIETF.
        if (lstCountries == null)
            return;
        for (Country country : lstCountries) {
            hmCountries.put(country.getCountryIETF(), country);
        }
    }

    public void setLstCountries(ArrayList<Country> lstCountries) {
        this.lstCountries.clear();
        this.hmCountries.clear();
        for (Country country : lstCountries) {
            hmCountries.put(country.getCountryIETF(), country);
            this.lstCountries.add(country);
        }
        notifyOnChange();
    }

    public ArrayList<Country> getAllCountries() {
        return lstCountries;
    }

    public Country findCountryByIETF(String countryCodes) {
        if (hmCountries == null)
            hmCountries = new HashMap<>();
        if (hmCountries.isEmpty() && lstCountries != null) {
            for (Country country : lstCountries) {
                hmCountries.put(country.getCountryIETF(), country);
            }
        }
        return hmCountries.get(countryCodes);
    }


}
