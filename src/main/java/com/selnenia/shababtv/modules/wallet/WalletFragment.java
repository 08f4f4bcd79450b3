/*
 * Builds the wallet screen: a balance line with a progress bar, and a three-page ViewPager with
 * custom tabs. The pages are recharge, transactions and free items, in reverse order for Arabic.
 * The balance comes from ApiWallet through this fragment's OnGetAllWalletsListener callbacks. A
 * finished recharge or a refreshWallet call fetches it again, and refreshWallet also reloads the
 * transactions page. Logged-out users see a zero balance and a pager locked on the free page.
 * Selecting a page calls its onFragmentAttached so it can load its data then.
 */
package com.selnenia.shababtv.modules.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.modules.wallet.adapters.WalletPagerAdapter;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.OnGetAllWalletsListener;
import com.selnenia.wallet.models.Wallet;
import com.google.android.material.tabs.TabLayout;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.ArrayList;
import java.util.Arrays;

public class WalletFragment extends BaseFragment implements OnGetAllWalletsListener, RechargeFragment1.OnTransactionDone,PurchaseCompleteListener {
    private TextView tvWalletBalance;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * navIcons and navLabels match the left-to-right page order RechargeFragment1,
     * TransactionsFragment, FreeFragment by index; the _ar arrays hold the same entries reversed
     * to match the Arabic page order.
     */
    private int[] navIcons = {R.drawable.recharge, R.drawable.ic_transaction, R.drawable.free};
    private int[] navLabels = {R.string.wallet_recharge, R.string.wallet_transactions, R.string.wallet_free};
    private int[] navIcons_ar = {R.drawable.free, R.drawable.ic_transaction, R.drawable.recharge};
    private int[] navLabels_ar = {R.string.wallet_free, R.string.wallet_transactions, R.string.wallet_recharge};
    /**
     * Pages in pager order. initViews clears it first, so a repeated initViews does not append a
     * second set of three.
     */
    ArrayList<WalletBaseFragment> lstFragments = new ArrayList<>();

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initViews() throws Exception {

        lstFragments.clear();
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Logged-out users get no request; the balance shows zero, in Arabic digits when the
        // cached language code equals the Arabic value.
        if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
            getWalletBalance();
        }else {
            if (StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                tvWalletBalance.setText(DateTimeUtils.toArabicDigits("0"));
            } else {
                tvWalletBalance.setText("0");
            }

        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 4 is above the three pages, so every page stays created while the user moves
        // between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The adapter is set only after this call; TabLayout builds its tabs when setupViewPager
        // installs it, so setUpTabLayout below finds the tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        // Tabs stay left-to-right because the Arabic ordering comes from reversing the page list
        // itself.
        tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        if(SettingsCache.getInstance().getViewMode().getValue() != 0){

        }
        setUpTabLayout();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(lstFragments==null)
                    return;
                // Lets the selected page load lazily; for example, TransactionsFragment fetches
                // only while its list is empty.
                lstFragments.get(position).onFragmentAttached();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Shows the progress bar, then requests the wallet of the current profile.
     * onGetAllWalletsSuccessfully or onGetAllWalletsFailed hides the bar again.
     */
    public void getWalletBalance() {

        int profileID = ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext()).getProfileID();
        HTTPController httpController = HTTPController.getInstance();

        WalletUrlProvider urlProvider = new WalletUrlProvider();

        try {
            showWalletBalanceLoading(true);
            ApiWallet.getWalletByProfileID(httpController, ApplicationContext.getInstance(), urlProvider, Integer.toString(profileID), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bar and the balance text never show together: true shows only the bar, false only the
     * text.
     */
    public void showWalletBalanceLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        tvWalletBalance.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /**
     * RechargeFragment1 gets the validate and prepare URLs and this fragment twice, once in
     * getInstance and once as its OnTransactionDone listener.
     */
    private void setupViewPager(ViewPager viewPager) {


        WalletUrlProvider urlProvider = new WalletUrlProvider();
        if (isRtl()) {

            lstFragments.add(FreeFragment.newInstance());
            lstFragments.add(TransactionsFragment.getInstance());
            lstFragments.add(RechargeFragment1.getInstance(urlProvider.getValidateUrl(), urlProvider.getPrepareWalletUrl(),this).setOnTransactionDone(this));

        } else {

            lstFragments.add(RechargeFragment1.getInstance(urlProvider.getValidateUrl(), urlProvider.getPrepareWalletUrl(),this).setOnTransactionDone(this));
            lstFragments.add(TransactionsFragment.getInstance());
            lstFragments.add(FreeFragment.newInstance());

        }
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), lstFragments));



        // for not logged in user
        if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) == null){
            // Logged-out users always land on the free page. It is last in the left-to-right order
            // (index 2) and first in the Arabic order (index 0).
            if (!LanguageHelper.getInstance().getCurrentLanguage().equalsIgnoreCase("ar")){
                viewPager.setCurrentItem(lstFragments.size() - 1);
            }else {
                viewPager.setCurrentItem(0);
            }
            // Make view pager not touchable
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Disable Tab Layout Touch
            disableTabLayout(tabLayout);

        }else {
            // Arrange Viewpager according to Language
            if (LanguageHelper.getInstance().getCurrentLanguage().equalsIgnoreCase("ar")){
                // Logged-in users land on the recharge page: index 2 in the Arabic order, index 0
                // otherwise.
                viewPager.setCurrentItem(lstFragments.size() - 1);
            }else {
                viewPager.setCurrentItem(0);
            }
            // Enable Tab Layout When User is logged In
            enableTabLayout(tabLayout);

            // Returning false leaves touches to the pager's normal swipe handling.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

        }
    }

    /**
     * Puts pass-through listeners (returning false) on each direct child view of the TabLayout.
     */
    private void enableTabLayout(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tabView = tabLayout.getChildAt(i);
            tabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * A listener returning true on each tab's view consumes taps, so tabs cannot switch pages.
     */
    private void disableTabLayout(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = tabLayout.getTabAt(i).view;
            tabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    private void setUpTabLayout() {
        int[] labels;
        int[] icons;
        // Labels and icons follow the page order of setupViewPager (reversed for Arabic).
        labels = isRtl() ? Arrays.copyOf(navLabels_ar, navLabels_ar.length) : Arrays.copyOf(navLabels, navLabels.length);
        icons = isRtl() ? Arrays.copyOf(navIcons_ar, navIcons_ar.length) : Arrays.copyOf(navIcons, navIcons.length);

        // Each tab gets an inflated wallet_nav_tab view with the label and icon of the same index
        // from copies of the arrays; the arrays hold three entries, matching the three pages.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabsView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.wallet_nav_tab, null);
            TextView tvLabel = (TextView) tabsView.findViewById(R.id.nav_label);
            ImageView ivIcon = (ImageView) tabsView.findViewById(R.id.nav_icon);
            tvLabel.setText(getResources().getString(labels[i]));
            ivIcon.setImageResource(icons[i]);
            tvLabel.setText(getResources().getString(labels[i]));
            tvLabel.setTextSize(12.0F);
            tvLabel.setMaxLines(1);
            ivIcon.setImageResource(icons[i]);

            tabLayout.getTabAt(i).setCustomView(tabsView);
        }
    }

    private boolean isRtl() {
        return LanguageHelper.getInstance().getCurrentLanguage().equalsIgnoreCase("ar") ? true : false;
    }


    /*ApiWallet interfaces*/
    @Override
    public void onGetAllWalletsSuccessfully(Wallet wallet) {
        showWalletBalanceLoading(false);
        // The balance goes through StringUtils.translateNumbers before it is shown.
        tvWalletBalance.setText(StringUtils.translateNumbers(wallet.getCurrentBalance()));
    }

    @Override
    public void onGetAllWalletsFailed(Exception ex) {
        // On failure only the bar is hidden; the text keeps whatever it showed before.
        showWalletBalanceLoading(false);

    }

    @Override
    public void OnTransactionDoneSuccessfully() {
        // A completed recharge fetches the balance again from the server.
        getWalletBalance();
    }

    @Override
    public void OnTransactionDoneWithError(Exception ex) {

        try
        {
            // The toast uses BaseActivity's current activity. If showing it throws, the stack
            // trace of the incoming transaction exception is printed.
            Toast.makeText(BaseActivity.getCurrentActivity(), getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
        }catch (Exception e){
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshWallet() {
        // Fetches the balance again and reloads the transaction list; index 1 is
        // TransactionsFragment in both page orders, so the cast holds.
        getWalletBalance();

        if(lstFragments != null && lstFragments.size() > 0){
            ((TransactionsFragment)lstFragments.get(1)).refreshTransactions();
        }

    }

    @Override
    public void loadDataFromBundle(Bundle object) {

    }
}
