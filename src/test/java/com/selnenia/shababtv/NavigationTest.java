package com.selnenia.shababtv;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.selnenia.shababtv.modules.home.HomeFragment;
import com.selnenia.shababtv.modules.my_music.MyMusicFragment;
import com.selnenia.shababtv.modules.profile.ProfileActivity;
import com.selnenia.shababtv.modules.referral.ReferralFragment;
import com.selnenia.shababtv.modules.search.SearchActivity;
import com.selnenia.shababtv.modules.settings.SettingsFragment;
import com.selnenia.shababtv.modules.wallet.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {

    @Test
    public void mainScreenReachesEachScreenAndBack() throws Exception {
        MainActivity main = startApp();
        homeLoaded(main);

        Object[][] screens = {{R.id.nav_my_music, MyMusicFragment.class}, {R.id.nav_my_channels, MyChannelsFragment.class},
                {R.id.nav_wallet, WalletFragment.class}, {R.id.nav_settings, SettingsFragment.class},
                {R.id.nav_referral, ReferralFragment.class}};
        for (Object[] screen : screens) {
            main.onOptionsItemSelected(new RoboMenuItem((Integer) screen[0]));
            assertEquals(screen[1], waitFor(() -> shown(main)).getClass());
            main.onBackPressed();
            homeLoaded(main);
        }

        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_profile));
        assertEquals(ProfileActivity.class.getName(), nextActivity(main).getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_search));
        assertEquals(SearchActivity.class.getName(), nextActivity(main).getComponent().getClassName());
    }

    /** Home is shown and has drawn its catalogues' tabs (its reply has arrived). */
    private static void homeLoaded(MainActivity main) throws Exception {
        // (Home's layout is put in only after its connection check)
        waitFor(() -> shown(main) instanceof HomeFragment && shown(main).getView() != null
                && shown(main).getView().findViewById(R.id.tabs) != null
                && ((TabLayout) shown(main).getView().findViewById(R.id.tabs)).getTabCount() > 0);
    }

    private static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Intent nextActivity(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }
}
