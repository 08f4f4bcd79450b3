/*
 * Three supported languages, each tied to a two-letter code; find maps a code back to its
 * constant.
 */
package com.selnenia.shababtv.modules.settings.settingsCache.language;

import com.selnenia.shababtv.utils.StringUtils;

public enum DefaultLanguage {

    ENGLISH("en"),
    FRENCH("fr"),
    ARABIC("ar");

    DefaultLanguage (String value) {

        this.value = value;
    }

    String value;

    public String getValue () {

        return value;
    }


    /**
     * Checks English, French, then Arabic using StringUtils.compare, and returns null when no code
     * matches.
     */
    public static DefaultLanguage find (String code) {

        if (StringUtils.compare(code, ENGLISH.getValue())){

            return ENGLISH;
        }

        if (StringUtils.compare(code, FRENCH.getValue())){

            return FRENCH;
        }

        if (StringUtils.compare(code, ARABIC.getValue())){

            return ARABIC;
        }

        return null;
    }
}
