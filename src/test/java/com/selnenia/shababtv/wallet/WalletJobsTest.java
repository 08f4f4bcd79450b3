/*
 * Drives the wallet screen of MainActivity under Robolectric against the HTTP backend held in
 * `backend`. `signIn` creates a profile through the app's own API classes: it registers it,
 * verifies it with the code the backend recorded, and logs in on the login screen. The helpers
 * open the wallet from the menu, find tabs and pages, and lay views out so rows can be read. The
 * tests check which page the pager shows signed in and signed out and in Arabic and English order.
 * They also check the free and transaction lists, and that recharge credits a payment only after
 * the backend marks it paid, and only once.
 */
package com.selnenia.shababtv.wallet;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRegisterProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnVerifyCodeListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiRegisterProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.profile.ProfileUrlProvider;
import com.selnenia.shababtv.modules.wallet.FreeFragment;
import com.selnenia.shababtv.modules.wallet.TransactionsFragment;
import com.selnenia.shababtv.modules.wallet.WalletFragment;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.Language;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.modules.wallet.RechargeFragment1;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.shababtv.modules.wallet.WalletUrlProvider;
import com.selnenia.wallet.WalletProvider;
import com.google.gson.Gson;
import com.welletra.b_payment_gateway.models.FortObject;
import com.welletra.b_payment_gateway.payfort.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet screen and its tabs, opened from the main screen's menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTestBase {

    /**
     * The registration and the login form both use these values, so they must stay equal in both
     * places.
     */
    static final String MOBILE = "3123456";
    static final String PASSWORD = "secret1";

    //region helpers
    /** Registers the device's profile with a mobile, verifies it, and logs in on the login screen. */
    void signIn() throws Exception {
        // The device's existing profile is registered, so its ProfileID ties the new user, the
        // wallet and the backend records together.
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        ApiAuthentication auth = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        ApiRegisterProfileRequest request = new ApiRegisterProfileRequest();
        request.setProfileID(profile.getProfileID());
        request.setUser(new User(profile.getProfileID(), PASSWORD, null, null, null, null, MOBILE, "Sami", "961"));
        // One flag serves both asynchronous calls. It is cleared between them so the second wait
        // cannot pass on the first call's result.
        AtomicBoolean done = new AtomicBoolean();
        auth.registerEmail(request, new OnRegisterProfileListener() {
            public void onRegisterSuccessfully(LoginResponse response) { done.set(true); }
            public void onRegisterFailed(Exception ex, String message) { throw new AssertionError(message); }
        });
        waitFor(done::get);
        done.set(false);
        // The app cannot read the code it was sent, so the test takes the last code the backend
        // recorded for this mobile.
        auth.verifyCode(MOBILE, "961", profile.getProfileID(), backend.lastVerificationCode(MOBILE), new OnVerifyCodeListener() {
            public void onVerifyCodeSuccessfully() { done.set(true); }
            public void onVerifyCodeSuccessfullyWithMessage(String message) { done.set(true); }
            public void onVerifyCodeFailed(Exception e) { throw new AssertionError(e); }
        });
        waitFor(done::get);
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etEmailOrPhone)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes asynchronously, and the wait ends once a user has been stored for the
        // application.
        waitFor(() -> UserProvider.getInstance().getUser(ApplicationContext.getInstance()));
    }

    static WalletFragment openWallet(MainActivity main) throws Exception {
        // The menu item is passed straight to the activity's handler. The wait also requires a
        // view, because every helper below starts from `getView()`.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_wallet));
        return waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return f instanceof WalletFragment && f.getView() != null ? (WalletFragment) f : null;
        });
    }

    static ViewPager pager(WalletFragment wallet) {
        return wallet.getView().findViewById(R.id.viewPager);
    }

    static String tabLabel(WalletFragment wallet, int i) {
        TabLayout tabs = wallet.getView().findViewById(R.id.tab_layout);
        // Each tab uses a custom view, so its text is read from that view's label rather than from
        // the tab's own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.nav_label)).getText().toString();
    }

    static View tab(WalletFragment wallet, int i) {
        // The tab's view is returned so that touches land on the tab strip itself and not on the
        // pager.
        return ((TabLayout) wallet.getView().findViewById(R.id.tab_layout)).getTabAt(i).view;
    }

    static <T extends Fragment> T page(WalletFragment wallet, Class<T> type) {
        // Pages are found by type rather than by index because their order follows the language:
        // the Free page is first in Arabic but last in English. An AssertionError is thrown if no
        // child fragment has that type.
        for (Fragment f : wallet.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of a list's row view with that id, top to bottom. */
    static String rowText(RecyclerView list, int row, int id) {
        // RecyclerView creates child rows only during layout, so without this measure and layout
        // `getChildAt` would return null. The row index counts laid-out children, not adapter
        // positions.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Lays the view tree out on a tall screen and collects the views with that id, top to bottom. */
    static List<View> all(View root, int id) {
        // The exact 480 by 4000 size makes the whole tree lay out at once, so views that a real
        // screen would have to scroll to are included.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A depth-first walk adds a parent before its children and visits siblings in child order.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    RechargeFragment1 openRecharge(MainActivity main) throws Exception {
        WalletFragment wallet = openWallet(main);
        // A signed-in user in Arabic opens on pager item 2, which is where this helper expects the
        // recharge page.
        assertEquals(2, pager(wallet).getCurrentItem());
        RechargeFragment1 recharge = page(wallet, RechargeFragment1.class);
        // The gateways arrive from the server after the page is shown, so the helper waits until
        // both gateway labels exist.
        waitFor(() -> all(recharge.getView(), R.id.tvGateway).size() == 2);
        return recharge;
    }
    //endregion

    @Test
    public void walletShowsBalanceOfSignedInProfileAndStaysOnFreeTabWhenSignedOut() throws Exception {
        MainActivity main = startApp();
        WalletFragment wallet = openWallet(main);
        // signed out, in the default language (Arabic, pages reversed): balance 0, the pager sits on Free
        assertEquals(DateTimeUtils.toArabicDigits("0"), ((TextView) wallet.getView().findViewById(R.id.tvWalletBalance)).getText().toString());
        assertEquals(0, pager(wallet).getCurrentItem());
        assertEquals(main.getString(R.string.wallet_free), tabLabel(wallet, 0));
        // The identity check shows that the Free page is the first child fragment, which matches
        // pager item 0 in Arabic order.
        assertTrue(page(wallet, FreeFragment.class) == wallet.getChildFragmentManager().getFragments().get(0));
        // a signed-out finger neither swipes nor taps away from Free
        touch(pager(wallet), 300, 200, 100, 20);
        touch(tab(wallet, 2), 1);
        // Both the swipe and the tap on the tab at index 2 must leave the pager on item 0 while
        // nobody is signed in.
        assertEquals(0, pager(wallet).getCurrentItem());

        signIn();
        // The wallet is opened again after signing in so that the balance and the pager start
        // position are computed for the user.
        wallet = openWallet(main);
        int profileID = ProfileProvider.getInstance().getProfile(main).getProfileID();
        TextView balance = wallet.getView().findViewById(R.id.tvWalletBalance);
        waitFor(() -> StringUtils.translateNumbers("20").equals(balance.getText().toString()));
        assertEquals(2, pager(wallet).getCurrentItem());
        // After signing in, a swipe moves the pager one page down, from 2 to 1, and a tap on tab 0
        // jumps straight to item 0.
        touch(pager(wallet), 20, 120, 220, 300);
        assertEquals(1, pager(wallet).getCurrentItem());
        touch(tab(wallet, 0), 1);
        assertEquals(0, pager(wallet).getCurrentItem());
        assertEquals(20.0, backend.walletBalance(profileID), 0);
        // The wallet ID the app stored locally must be the WalletID the backend gave the profile,
        // shown here as text.
        assertEquals(String.valueOf(backend.profile(profileID).get("WalletID").getAsInt()),
                WalletProvider.getInstance().getWallet(main).getWalletID());
        main.requestFreeItems();
        // The header balance is compared with plain digits, unlike the wallet screen's balance,
        // which goes through `translateNumbers`.
        waitFor(() -> "20".equals(main.balanceTxtHeader.getText().toString()));
    }

    @Test
    public void inEnglishTheTabsAreLabelledInPageOrderRechargeFirst() throws Exception {
        MainActivity main = startApp();
        // The language is switched in both singletons after the app has started, so only the
        // wallet opened afterwards uses English order.
        LanguageHelper.getInstance().setCurrentLanguage("en");
        SettingsCache.getInstance().setLanguage(new Language("en", false));
        try {
            signIn();
            WalletFragment wallet = openWallet(main);
            assertEnglishTabs(main, wallet);
        } finally {
            // The language is restored in `finally` because these singletons outlive the test even
            // when an assertion fails.
            LanguageHelper.getInstance().setCurrentLanguage("ar");
            SettingsCache.getInstance().setLanguage(new Language("ar", true));
        }
    }

    private static void assertEnglishTabs(MainActivity main, WalletFragment wallet) throws Exception {
        // In English the signed-in pager opens on item 0, whereas in Arabic `openRecharge` expects
        // the same recharge page at item 2.
        assertEquals(0, pager(wallet).getCurrentItem());
        assertTrue(wallet.getChildFragmentManager().getFragments().get(0) instanceof RechargeFragment1);
        assertEquals(main.getString(R.string.wallet_recharge), tabLabel(wallet, 0));
        assertEquals(main.getString(R.string.wallet_transactions), tabLabel(wallet, 1));
        assertEquals(main.getString(R.string.wallet_free), tabLabel(wallet, 2));
        TextView balance = wallet.getView().findViewById(R.id.tvWalletBalance);
        // In English the balance uses plain digits, so no translation is applied to the expected
        // text.
        waitFor(() -> "20".equals(balance.getText().toString()));
    }

    @Test
    public void freeTabListsThePromotionsOfTheSignedInProfile() throws Exception {
        MainActivity main = startApp();
        signIn();
        WalletFragment wallet = openWallet(main);
        pager(wallet).setCurrentItem(0);
        RecyclerView list = page(wallet, FreeFragment.class).getView().findViewById(R.id.rvFreeItems);
        // The adapter is set once the promotions load, so the wait covers both a missing adapter
        // and a list that is not yet full.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Welcome bonus", rowText(list, 0, R.id.tvFreeTitle));
        // The coin amount is shown in the current language's digits, here Arabic, so the expected
        // text is translated the same way.
        assertEquals(StringUtils.translateNumbers("20.0"), rowText(list, 0, R.id.tvCoins));
    }

    @Test
    public void transactionsTabListsHistoryNewestFirstWithWhatAChannelSpent() throws Exception {
        MainActivity main = startApp();
        signIn();
        int profileID = ProfileProvider.getInstance().getProfile(main).getProfileID();
        AtomicBoolean subscribed = new AtomicBoolean();
        // A subscription made through the catalogue API adds a spending transaction for this
        // profile.
        CatalogAPI.getInstance().requestSubscribeToPlaylist("", "114", "" + profileID, null,
                new com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSubscribeToPlaylist() {
                    public void onRequestSubscribeToPlaylistSucceed(String message, boolean ok) { subscribed.set(ok); }
                    public void onRequestSubscribeToPlaylistFailed(String message, Exception e) { throw new AssertionError(e); }
                });
        // The subscription's success callback passes a flag, and only a true value ends the wait.
        waitFor(subscribed::get);
        WalletFragment wallet = openWallet(main);
        pager(wallet).setCurrentItem(1);
        RecyclerView list = page(wallet, TransactionsFragment.class).getView().findViewById(R.id.rvFreeItems);
        // The expected two rows are the welcome bonus and the subscription, and the newest comes
        // first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Subscription: Shabab Live", rowText(list, 0, R.id.tvTransactionTitle));
        assertEquals(StringUtils.translateNumbers("-10.0"), rowText(list, 0, R.id.tvCoins));
        assertEquals("Welcome bonus", rowText(list, 1, R.id.tvTransactionTitle));
        // The balance is the welcome bonus of 20 less the 10 the subscription spent, which also
        // matches the -10.0 row above.
        assertEquals(10.0, backend.walletBalance(profileID), 0);
    }

    @Test
    public void rechargeListsDenominationsByGatewayAndPlayBillingLeavesThePreparedPaymentUnpaid() throws Exception {
        MainActivity main = startApp();
        signIn();
        int profileID = ProfileProvider.getInstance().getProfile(main).getProfileID();
        RechargeFragment1 recharge = openRecharge(main);
        // The two gateway labels come back in display order, so index 0 is the first gateway
        // offered.
        List<View> gateways = all(recharge.getView(), R.id.tvGateway);
        // the first gateway the server lists (Voucher) is not offered
        assertEquals("Google Play", ((TextView) gateways.get(0)).getText().toString());
        assertEquals("Card", ((TextView) gateways.get(1)).getText().toString());
        List<View> denominations = all(recharge.getView(), R.id.denominationLin);
        // The five denominations count the tiles of both gateways together, with Google Play's
        // first.
        assertEquals(5, denominations.size());
        // Tapping the first tile, a Google Play denomination, makes the app prepare a payment, and
        // the wait ends once the backend holds a reference for this profile.
        denominations.get(0).performClick();
        String reference = waitFor(() -> backend.lastPaymentReference(profileID));
        // billing is unsupported here: nothing is bought, validated or credited
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(backend.requests().stream().anyMatch(r -> r.endsWith("/Wallet/Payment/Validate")));
        assertEquals(20.0, backend.walletBalance(profileID), 0);
        assertTrue(reference.startsWith("PAY"));
    }

    @Test
    public void cardPaymentIsRefusedByTheGatewayAndOnlyAPaymentMarkedPaidIsCredited() throws Exception {
        MainActivity main = startApp();
        signIn();
        int profileID = ProfileProvider.getInstance().getProfile(main).getProfileID();
        RechargeFragment1 recharge = openRecharge(main);
        // The payment handler is a private field, so it is read by reflection, and renaming the
        // field breaks this test.
        Field field = RechargeFragment1.class.getDeclaredField("paymentActivity");
        field.setAccessible(true);
        PaymentActivity payment = (PaymentActivity) field.get(recharge);
        FortObject fort = new Gson().fromJson("{currency:'USD',description:'card_100',profileID:'" + profileID + "',denomination:'4'}", FortObject.class);
        WalletUrlProvider urls = new WalletUrlProvider();
        payment.payWithFort(fort, "device-1", urls.getValidateUrl(), urls.getPrepareWalletUrl());
        // Starting the card payment first has the backend prepare it, which sets the merchant
        // reference, and then posts to the payment API. The wait needs both.
        waitFor(() -> fort.getMerchantReference() != null && backend.requests().contains("POST /FortAPI/paymentApi"));
        assertEquals("1", fort.getAmount());

        // the card SDK reports back (played by the test): the server refuses the unpaid payment
        payment.onFortSuccessPayment(null, null, fort);
        waitFor(() -> main.getString(R.string.transaction_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20.0, backend.walletBalance(profileID), 0);

        backend.markPaid(fort.getMerchantReference());
        // Once the payment is marked paid, the same report is validated and credited, and the
        // balance rises from 20 to 120.
        payment.onFortSuccessPayment(null, null, fort);
        TextView balance = ((WalletFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getView().findViewById(R.id.tvWalletBalance);
        waitFor(() -> StringUtils.translateNumbers("120").equals(balance.getText().toString()));
        assertEquals(120.0, backend.walletBalance(profileID), 0);

        // reported again, the same payment is not credited twice
        payment.onFortSuccessPayment(null, null, fort);
        // Three reports have been made, so three Validate requests are awaited. The idle then lets
        // the app handle the last reply before the balance is checked again.
        waitFor(() -> requestsTo("/Wallet/Payment/Validate") == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(120.0, backend.walletBalance(profileID), 0);
    }

    @Test
    public void aDenominationTapNeedsASignedInUserAndIsPaidInAppOnlyThroughPlay() throws Exception {
        MainActivity main = startApp();
        WalletFragment wallet = openWallet(main);
        RechargeFragment1 recharge = page(wallet, RechargeFragment1.class);
        // When signed out, `openRecharge` cannot be used because it expects the signed-in page, so
        // the denominations are awaited directly.
        waitFor(() -> all(recharge.getView(), R.id.denominationLin).size() == 5);
        all(recharge.getView(), R.id.denominationLin).get(0).performClick();
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        // The tap also starts the login screen, which is read from the activity's queue of started
        // intents.
        assertEquals(ProfileLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn();
        RechargeFragment1 signedIn = openRecharge(main);
        // a Card denomination: only the Play gateway is paid from this screen
        all(signedIn.getView(), R.id.denominationLin).get(3).performClick();
        assertEquals(main.getString(R.string.payment_not_available), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The idle gives a delayed request time to appear, and no Prepare request may exist,
        // because a card denomination is refused before any payment is prepared.
        assertFalse(backend.requests().stream().anyMatch(r -> r.endsWith("/Wallet/Payment/Prepare")));
    }
}
