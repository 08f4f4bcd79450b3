/*
 * Extends the core activity base with the app's settings. It applies the stored night mode before
 * creation, supplies the current language and narrows the current-activity lookup to this type.
 */
package com.selnenia.shababtv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;

/**
 * The app's activity base: the core activity with the app's language and its own current-activity type.
 */
public abstract class BaseActivity extends com.selnenia.core.common_resources.BaseActivity {

    /**
     * The stored view mode applies from the app's start (ViewMode's values are AppCompatDelegate's
     * night modes: 0 automatic, 1 no, 2 yes).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the theme is resolved in the right mode when the
        // activity's views are created.
        AppCompatDelegate.setDefaultNightMode(SettingsCache.getInstance().getViewMode().getValue());
        super.onCreate(savedInstanceState);
    }

    public static BaseActivity getCurrentActivity() {
        // Throws ClassCastException if the current activity is a core activity that does not
        // extend this class.
        return (BaseActivity) com.selnenia.core.common_resources.BaseActivity.getCurrentActivity();
    }

    @Override
    public String getLanguage() {
        return LanguageHelper.getInstance().getCurrentLanguage();
    }

    @Override
    public boolean isLauncherActivity() {
        // Activities on this base report that they are not the launcher; a subclass must override
        // this to say otherwise.
        return false;
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
