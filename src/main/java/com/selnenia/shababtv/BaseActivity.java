package com.selnenia.shababtv;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;

/**
 * The app's activity base: the core activity with the app's language and its own current-activity type.
 */
public abstract class BaseActivity extends com.selnenia.core.common_resources.BaseActivity {

    public static BaseActivity getCurrentActivity() {
        return (BaseActivity) com.selnenia.core.common_resources.BaseActivity.getCurrentActivity();
    }

    @Override
    public String getLanguage() {
        return LanguageHelper.getInstance().getCurrentLanguage();
    }

    @Override
    public boolean isLauncherActivity() {
        return false;
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
