/*
 * Runs the main screen. One container swaps between fragments, while lstFragments keeps the app's
 * own back stack instead of the FragmentManager's. openFragment pushes a screen and replaces the
 * container, and onBackPressed pops and shows the new top again. The toolbar menu pushes the
 * chosen screen or starts another activity. On every resume, the wallet balance is fetched for the
 * stored profile and written to both header views and to the stored coins. openFromAnyScreen lets
 * other screens reach this stack, and starts MainActivity first when it is not in front.
 */
package com.selnenia.shababtv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.home.HomeFragment;
import com.selnenia.shababtv.modules.home.MyApiEndpointInterface;
import com.selnenia.shababtv.modules.home.MusicFragment;
import com.selnenia.shababtv.modules.my_music.MyMusicFragment;
import com.selnenia.shababtv.modules.profile.ProfileActivity;
import com.selnenia.shababtv.modules.referral.ReferralFragment;
import com.selnenia.shababtv.modules.search.SearchActivity;
import com.selnenia.shababtv.modules.settings.SettingsFragment;
import com.selnenia.shababtv.modules.wallet.WalletFragment;
import com.selnenia.shababtv.modules.wallet.WalletUrlProvider;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.OnGetAllWalletsListener;
import com.selnenia.wallet.models.Wallet;

import java.util.ArrayList;

/**
 * The main screen: a toolbar with the wallet balance, and the app's screens as fragments on a stack.
 */
public class MainActivity extends BaseActivity {

    public View appBarLayout;
    public TextView tvWalletBalance;
    public TextView balanceTxtHeader;

    /**
     * The app's own screen stack. Transactions are never added to the FragmentManager's back
     * stack, so this list alone decides what Back shows.
     */
    private final ArrayList<BaseFragment> lstFragments = new ArrayList<>();

    public static MyApiEndpointInterface create() {
        return HomeFragment.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        appBarLayout = findViewById(R.id.appBarLayout);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        balanceTxtHeader = findViewById(R.id.balanceTxtHeader);
        // Every creation begins a new stack with the home screen on it.
        startInitialFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from another screen refreshes
        // the header.
        requestFreeItems();
    }

    //region fragments

    public void startInitialFragment() {
        // Clearing first leaves home as the only entry, so Back from home leaves the activity.
        lstFragments.clear();
        openFragment(HomeFragment.newInstance(), true);
    }

    /**
     * Opens the fragment on the main screen. When MainActivity is not in front, it is started in a
     * new task (CLEAR_TASK clears the current task first) and the fragment is opened after a delay,
     * giving MainActivity time to become current.
     */
    public static void openFromAnyScreen(final BaseFragment fragment) {
        if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(fragment, true);
            return;
        }
        Intent intent = new Intent(BaseActivity.getCurrentActivity(), MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set, and the screens of
        // the current task are gone afterwards.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseActivity.getCurrentActivity().startActivity(intent);
        // If MainActivity is still not current after 500 ms, the check below fails and the
        // fragment is not opened.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
                    ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(fragment, true);
                }
            }
        }, 500);
    }

    public void openFragment(BaseFragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            // With false, the fragment is shown but not pushed, as onBackPressed does when it
            // shows the new top; the stack stays unchanged.
            lstFragments.add(fragment);
        }
        // commitAllowingStateLoss lets this run after state is saved, for example from the delayed
        // runnable, but the transaction is lost if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Takes the screen on top off the stack.
     */
    public void removeFragment() {
        if (!lstFragments.isEmpty()) {
            lstFragments.remove(lstFragments.size() - 1);
        }
    }

    /**
     * The screen now on top of the stack, or null when none is left.
     */
    public BaseFragment getLastFragment() {
        return lstFragments.isEmpty() ? null : lstFragments.get(lstFragments.size() - 1);
    }

    @Override
    public void onBackPressed() {
        // Pops the current screen and then shows the one below it. With [Home, Wallet], Back
        // leaves [Home] and replaces Wallet with Home. With [Home] alone, the list empties and the
        // activity's default Back runs.
        removeFragment();
        BaseFragment lastFragment = getLastFragment();
        if (lastFragment == null) {
            super.onBackPressed();
        } else {
            // Not pushed again; otherwise the top entry would appear twice in the stack.
            openFragment(lastFragment, false);
        }
    }

    //endregion

    //region menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Home resets the whole stack instead of pushing another home entry.
                startInitialFragment();
                return true;
            case R.id.nav_music:
                openFragment(MusicFragment.newInstance(), true);
                return true;
            case R.id.nav_my_music:
                openFragment(MyMusicFragment.newInstance(), true);
                return true;
            case R.id.nav_my_channels:
                openFragment(MyChannelsFragment.newInstance(), true);
                return true;
            case R.id.nav_wallet:
                openFragment(WalletFragment.newInstance(), true);
                return true;
            case R.id.nav_settings:
                openFragment(SettingsFragment.newInstance(), true);
                return true;
            case R.id.nav_referral:
                openFragment(ReferralFragment.newInstance(), true);
                return true;
            case R.id.nav_profile:
                // Profile and search open as separate activities, outside this stack.
                ProfileActivity.openActivity(this);
                return true;
            case R.id.nav_search:
                SearchActivity.open(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    /**
     * Refreshes the wallet balance shown in the header (after coins were spent or earned).
     */
    public void requestFreeItems() {
        Profile profile = ProfileProvider.getInstance().getProfile(this);
        // Without a stored profile there is no wallet to ask for, and the header keeps its current
        // text.
        if (profile == null) return;
        try {
            ApiWallet.getWalletByProfileID(HTTPController.getInstance(), ApplicationContext.getInstance(), new WalletUrlProvider(),
                    profile.getProfileID() + "", new OnGetAllWalletsListener() {
                        @Override
                        public void onGetAllWalletsSuccessfully(Wallet wallet) {
                            // The same balance text goes unchanged to both header views, with no
                            // formatting.
                            String balance = wallet.getCurrentBalance();
                            tvWalletBalance.setText(balance);
                            balanceTxtHeader.setText(balance);
                            // the coins a VIP send checks before it asks the server
                            ProfileProvider.getInstance().setUserCoins(MainActivity.this, balance);
                        }

                        @Override
                        public void onGetAllWalletsFailed(Exception ex) {
                            ex.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Errors thrown while starting the request are only printed, as in the failure
            // callback.
            e.printStackTrace();
        }
    }
}
