/*
 * Keeps one Language entry per DefaultLanguage code in a map built by the constructor, with only
 * Arabic created with the flag set to true. Lookups by code or by constant return null for unknown
 * codes.
 */
package com.selnenia.shababtv.modules.settings.settingsCache.language;

import java.util.HashMap;

public class LanguageProvider {

    private static LanguageProvider instance;

    HashMap<String, Language> hmLanguages = new HashMap<>();

    public LanguageProvider () {

        Language lEnglish = new Language(DefaultLanguage.ENGLISH.getValue(), false);
        Language lFrench = new Language(DefaultLanguage.FRENCH.getValue(), false);
        Language lArabic = new Language(DefaultLanguage.ARABIC.getValue(), true);

        hmLanguages.put(DefaultLanguage.ENGLISH.getValue(), lEnglish);
        hmLanguages.put(DefaultLanguage.FRENCH.getValue(), lFrench);
        hmLanguages.put(DefaultLanguage.ARABIC.getValue(), lArabic);

    }


    /**
     * Lazily creates the shared instance; the constructor stays public, so other code can still
     * build separate maps.
     */
    public static LanguageProvider getInstance () {

        if (instance == null) {

            instance = new LanguageProvider();
        }

        return instance;
    }


    public Language find (String languageCode) {

        return hmLanguages.get(languageCode);
    }


    public Language find (DefaultLanguage defaultLanguage) {

        return hmLanguages.get(defaultLanguage.getValue());
    }


    /**
     * Returns the Arabic entry, matching the Arabic code LanguageHelper starts from.
     */
    public Language getDefaultLanguage () {

        return hmLanguages.get(DefaultLanguage.ARABIC.getValue());
    }
}
