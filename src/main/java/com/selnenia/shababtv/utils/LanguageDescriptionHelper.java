/*
 * Turns language codes into display names by looking them up in a map of three codes, filled from
 * string resources when the class first loads.
 */
package com.selnenia.shababtv.utils;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageDescriptionHelper {
    private static HashMap<String, String> hmLanguages = new HashMap<>();

    static {
        hmLanguages.put("ar", BaseApplication.getInstance().getString(R.string.arabic));
        hmLanguages.put("en", BaseApplication.getInstance().getString(R.string.english));
        hmLanguages.put("fr", BaseApplication.getInstance().getString(R.string.french));
    }

    public static List<String> getLanguageByIETF(List<String> lstLanguages) {
        List<String> lstResults = new ArrayList<>();

        for (String key : lstLanguages) {
            lstResults.add(getLanguageByIETF(key));
        }

        return lstResults;
    }

    /**
     * Lowercases first, so EN matches en. A null or unlisted code gives the text null, because
     * string concatenation turns both the null key and the missed lookup into that word.
     */
    public static String getLanguageByIETF(String key) {
        key = key + "";
        key = key.toLowerCase();
        return "" + hmLanguages.get(key);
    }

}
