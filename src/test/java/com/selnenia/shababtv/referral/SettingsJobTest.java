/*
 * Checks that the settings screen stores each choice and that a fresh start reads those choices
 * back and applies them. A single test changes the four switches, clears the cache, picks French
 * and dark mode, and checks the stored object. It then starts the app again and reads the
 * switches, radio buttons and labels. `openSettings` and `checked` reach the fragment's views, and
 * `restoreDefaults` puts the shared settings back after each test.
 */
package com.selnenia.shababtv.referral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.SettingsFragment;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCacheObject;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.modules.settings.settingsCache.viewMode.ViewMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings job: each choice is stored, the app restarts for language and view mode, and the next
 * start shows the choices again (French labels included).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AppTestBase {

    /**
     * The settings cache, the language helper and AppCompatDelegate's default night mode are
     * process-wide, so they are reset here. The next test then begins with Arabic, light mode,
     * both toggles off and weather and notifications on.
     */
    @After
    public void restoreDefaults() {
        SettingsCache.getInstance().setLanguage(DefaultLanguage.ARABIC);
        SettingsCache.getInstance().setViewMode(ViewMode.LIGHT_MODE);
        SettingsCache.getInstance().setShuffled(false);
        SettingsCache.getInstance().setCrossFade(false);
        SettingsCache.getInstance().setWeatherOn(true);
        SettingsCache.getInstance().setPushNotificationOn(true);
        LanguageHelper.getInstance().setCurrentLanguage(DefaultLanguage.ARABIC.getValue());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void choicesAreKeptAndReadBackInFrenchOnTheNextStart() throws Exception {
        MainActivity main = startApp();
        SettingsFragment settings = openSettings(main);
        // A click flips a switch from the defaults set in `restoreDefaults`: shuffle and crossfade
        // go from false to true, and weather and notifications go from true to false. These are
        // the four values checked in storage below.
        for (int id : new int[]{R.id.switchShuffle, R.id.switchCrossfade, R.id.switchWeather, R.id.switchNotifications})
            settings.getView().findViewById(id).performClick();

        // Clearing the cache comes before the language and mode choices, and the stored values are
        // read back afterwards, so the test also shows that clearing the cache does not drop
        // stored settings.
        settings.getView().findViewById(R.id.llClearCache).performClick();
        AlertDialog clear = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm click dismisses the dialog asynchronously, so the test waits until it is
        // gone before it touches the fragment again.
        waitFor(() -> !clear.isShowing());

        settings.getView().findViewById(R.id.rb_french).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity()); // the app restarts
        // Dark mode applies through AppCompatDelegate's static default rather than through a
        // restart, which is why the night mode is checked next.
        settings.getView().findViewById(R.id.rb_darkmode).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A fresh object is loaded from the application's storage instead of read from the
        // in-memory cache, so only what was persisted counts.
        SettingsCacheObject stored = (SettingsCacheObject) new SettingsCacheObject().load(RuntimeEnvironment.getApplication());
        assertTrue(stored.isShuffled() && stored.isCrossFade());
        assertFalse(stored.isWeatherOn() || stored.isPushNotificationOn());
        assertEquals(ViewMode.DARK_MODE, stored.getViewMode());
        assertEquals("fr", stored.getLanguage().getLanguageCode());

        // a new process starts with the system's mode: the stored one makes the next start (and its theme) dark
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Only the stored view mode can make this start dark, because the night mode was just set
        // back to follow the system.
        MainActivity next = startApp();
        TypedValue light = new TypedValue();
        next.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // TypedValue holds 0 in `data` for a false boolean attribute, so `isLightTheme` resolving
        // to 0 means the restarted activity got the dark theme.
        assertTrue(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES && light.data == 0);
        SettingsFragment again = openSettings(next);
        assertTrue(checked(again, R.id.switchShuffle) && checked(again, R.id.switchCrossfade)
                && checked(again, R.id.rb_french) && checked(again, R.id.rb_darkmode));
        assertFalse(checked(again, R.id.switchWeather) || checked(again, R.id.switchNotifications));
        // Both labels are compared with French text, which shows that the stored language reached
        // the next start's resources and the action bar title.
        assertEquals("Lecture aléatoire", ((TextView) again.getView().findViewById(R.id.switchShuffle)).getText().toString());
        assertEquals("Paramètres", next.getSupportActionBar().getTitle().toString());
    }

    private static SettingsFragment openSettings(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.nav_settings);
        // The lambda yields null until the container holds a SettingsFragment, and the fragment it
        // finally yields is returned.
        return waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment
                ? (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container) : null);
    }

    private static boolean checked(SettingsFragment f, int id) {
        // Switches and radio buttons both extend CompoundButton, so one cast serves every id
        // checked in the test.
        return ((CompoundButton) f.getView().findViewById(id)).isChecked();
    }
}
