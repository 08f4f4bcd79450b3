/*
 * Resolves a label map to a single string through a fixed fallback order.
 */
package com.selnenia.shababtv;

import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;

import java.util.HashMap;

/**
 * Picks the text of a multi-language label ({"en": .., "ar": ..}) for the app's current language.
 */
public class LabelTranslator {

    /**
     * The language a label falls back to, and the one new labels are written under.
     */
    public static final String DEFAULT_LANGUAGE = DefaultLanguage.ENGLISH.getValue();

    /**
     * The entry of the current language; else the default language's; else any entry; "" for none.
     */
    public static String translate(HashMap<String, String> labels) {
        if (labels == null || labels.isEmpty()) {
            return "";
        }
        // Looked up by the language code itself, so label keys must use the same codes that
        // LanguageHelper returns.
        String label = labels.get(LanguageHelper.getInstance().getCurrentLanguage());
        if (label == null) {
            label = labels.get(DEFAULT_LANGUAGE);
        }
        if (label == null) {
            // HashMap order is unspecified, so when neither the current nor the default language
            // is present, {"fr": a, "de": b} may give a or b.
            label = labels.values().iterator().next();
        }
        return label;
    }
}
