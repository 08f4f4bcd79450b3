/*
 * Runs MainActivity under Robolectric through every drawer destination and back, checking each
 * time that Home comes back with its catalogue tabs drawn. Every check reads the screen through
 * shown(), which flushes pending fragment transactions first, so it sees the state after the last
 * navigation call. The first part leaves a newly created Home at two points in its loading,
 * stepping the main looper one task at a time, and then requires a later Home to finish loading
 * normally. Profile and search start activities rather than swapping fragments, so those are
 * checked through the next started intent.
 */
package com.selnenia.shababtv;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;
import com.selnenia.shababtv.modules.catalogAmuzica.CatalogProvider;
import com.selnenia.shababtv.modules.home.HomeFragment;
import com.selnenia.shababtv.modules.home.RalvarelHomeFragment;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {

    @Test
    public void mainScreenReachesEachScreenAndBack() throws Exception {
        MainActivity main = startApp();
        homeLoaded(main);
        // Quick navigation: Home is left once it has asked for its catalogue (the answer comes after), then once a tab's
        // rows arrived (drawn 30 ms later)
        LazyCatalog tv = CatalogProvider.getInstance().find(CatalogProvider.CatalogTypes.TV);
        // The pager is attached as soon as Home's layout is in, which is before the catalogue
        // reply is handled. Leaving at that point means the reply lands while Wallet is shown.
        leaveNewHomeWhen(main, () -> shown(main).getView().findViewById(R.id.viewpager) != null);
        // find returns a different object from the one captured above once the TV catalogue has
        // been replaced. Comparing by identity tells that the request left behind by the abandoned
        // Home has completed before the test goes on.
        waitFor(() -> CatalogProvider.getInstance().find(CatalogProvider.CatalogTypes.TV) != tv);
        // Back from Wallet brings up a Home again. The next call leaves that Home at the second
        // point.
        main.onBackPressed();
        // The second exit point is after a tab's catalogue holds its rows but before their views
        // are drawn.
        leaveNewHomeWhen(main, () -> rowsArrived(main));
        main.onBackPressed();
        homeLoaded(main);

        // Each pair is a drawer item id and the exact fragment class the container must then hold.
        Object[][] screens = {{R.id.nav_my_music, MyMusicFragment.class}, {R.id.nav_my_channels, MyChannelsFragment.class},
                {R.id.nav_wallet, WalletFragment.class}, {R.id.nav_settings, SettingsFragment.class},
                {R.id.nav_referral, ReferralFragment.class}};
        for (Object[] screen : screens) {
            main.onOptionsItemSelected(new RoboMenuItem((Integer) screen[0]));
            // getClass is compared exactly, so a subclass of the expected fragment would fail this
            // check.
            assertEquals(screen[1], waitFor(() -> shown(main)).getClass());
            main.onBackPressed();
            // Waiting for a fully loaded Home before the next item means every screen is opened
            // from the same settled state.
            homeLoaded(main);
        }

        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_profile));
        // getNextStartedActivity removes the intent from the shadow's queue. Profile's intent must
        // therefore be read before search is opened, or the two would be read in the wrong order.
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

    /** Wallet, then back to a new Home which is left for Wallet as soon as the condition holds (the main looper runs
     * one task at a time until then, so what a task posts is still to come). */
    private static void leaveNewHomeWhen(MainActivity main, Callable<Boolean> condition) throws Exception {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_wallet));
        // Flushing here commits the Wallet transaction, so the back press below pops a Wallet that
        // is really shown.
        shown(main);
        main.onBackPressed();
        // The loop runs at most 20000 single tasks with a 1 ms sleep after each, which is roughly
        // 20 s of waiting. The sleep gives background threads time to post replies onto the
        // looper. The loop stops after the first task once Home is shown and the condition holds,
        // so whatever that task posted has not run yet.
        for (int i = 0; i < 20000 && !(shown(main) instanceof HomeFragment && condition.call()); i++, Thread.sleep(1))
            shadowOf(Looper.getMainLooper()).runOneTask();
        // If the loop ran out of tries, this fails here instead of leaving a Home that never
        // reached the condition.
        assertTrue(condition.call());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_wallet));
        // Leaving at once for Wallet is what abandons the half-loaded Home.
        assertEquals(WalletFragment.class, shown(main).getClass());
    }

    /** A tab of the shown Home has its catalogue's rows (their views are drawn 30 ms later). */
    private static boolean rowsArrived(MainActivity main) {
        // Every child fragment of Home is cast to RalvarelHomeFragment. A tab counts only when its
        // categories are non-null and at least one of them is not a list category. A tab whose
        // catalogue has not arrived has null categories and is skipped.
        return shown(main) instanceof HomeFragment && shown(main).getChildFragmentManager().getFragments().stream().anyMatch(tab ->
                ((RalvarelHomeFragment) tab).catalog.getCategories() != null && ((RalvarelHomeFragment) tab).catalog.getCategories().stream().anyMatch(c -> !c.getIsList()));
    }

    private static Fragment shown(MainActivity main) {
        // Without this, a replace() committed just before would still be pending, and
        // findFragmentById would return the previous screen.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Intent nextActivity(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }
}
