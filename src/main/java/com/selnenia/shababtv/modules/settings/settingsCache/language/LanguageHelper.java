/*
 * Holds the app's chosen language code in a lazily created singleton whose state is filled by its
 * SharedPreferrencesObject base through load. It also offers two static steps: changeLanguage
 * swaps the locale in the given Resources, and restartApp relaunches the app's entry activity in a
 * cleared task. The stored code and the applied locale are not linked here. setCurrentLanguage
 * records the code and calls notifyOnChange without touching Resources.
 */
package com.selnenia.shababtv.modules.settings.settingsCache.language;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.selnenia.shababtv.ApplicationContext;

import java.util.Locale;

public class LanguageHelper extends SharedPreferrencesObject {

    private static final String TAG_LANGUAGE_DIALOG = "TagLanguageDialog";

    //=============================================================================
    // <editor-fold desc="members">
    //=============================================================================

    private String                  currentLanguage;
    private static transient LanguageHelper instance;

    //=============================================================================
    // </editor-fold desc="members">
    //=============================================================================


    //=============================================================================
    // <editor-fold desc="singleton">
    //=============================================================================

    public static LanguageHelper getInstance () {

        // The instance starts with Arabic and only then calls load with the application context,
        // so the Arabic code remains whenever load leaves currentLanguage unchanged.
        if (instance == null) {

            instance = new LanguageHelper(DefaultLanguage.ARABIC.getValue());

            instance.load(ApplicationContext.getInstance());
        }

        return instance;
    }




    private LanguageHelper (String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    //=============================================================================
    // </editor-fold desc="singleton">
    //=============================================================================


    //=============================================================================
    // <editor-fold desc="Accessors">
    //=============================================================================

    public String getCurrentLanguage () {
        return currentLanguage;
    }

    /**
     * Records the code without checking it against DefaultLanguage, then triggers notifyOnChange
     * from the base class.
     */
    public void setCurrentLanguage (String currentLanguage) {

        this.currentLanguage = currentLanguage;

        this.notifyOnChange();
    }


    /**
     * "ar" and "fr" get their own locale; "en" and any other code use English. A null lang throws
     * NullPointerException from the string switch.
     */
    public static void changeLanguage(android.content.res.Resources resources, String lang) {
        // Works on a copy of the current configuration; only the locale changes before the copy is
        // written back through updateConfiguration with the existing display metrics.
        Configuration configuration = new Configuration(resources.getConfiguration());

        switch (lang) {
            case "ar":
                configuration.setLocale(new Locale("ar"));
                break;
            case "en":
                // Locale.ENGLISH.toString() yields "en", so this builds a language-only English
                // locale, the same one the default branch uses.
                configuration.setLocale(new Locale(Locale.ENGLISH.toString()));
                break;
            case "fr":
                configuration.setLocale(Locale.FRENCH);
                break;
            default:
                configuration.setLocale(new Locale(Locale.ENGLISH.toString()));
                break;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Relaunches the package's launch activity. CLEAR_TASK together with NEW_TASK discards the
     * current task's activities, so screens are rebuilt and pick up a locale set beforehand by
     * changeLanguage.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage((context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //=============================================================================
    // </editor-fold desc="Accessors">
    //=============================================================================
}
