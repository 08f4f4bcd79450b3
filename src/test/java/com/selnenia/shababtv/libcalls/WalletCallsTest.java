/*
 * Runs ApiWallet's static calls in sequence against the backend, for the app profile's wallet. It
 * reads that wallet three ways, spends, recharges, creates and deletes a second wallet, and lists
 * gateways. The recharge needs a payment reference, which prepareAndPay gets by posting a
 * PaymentTransaction and having the backend mark it paid. Balance checks compare against the
 * balance read before any spending. Each call's callback is caught by a Calls proxy on the shared
 * answer reference.
 */
package com.selnenia.shababtv.libcalls;

import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.modules.wallet.WalletUrlProvider;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.*;
import com.selnenia.wallet.models.RechargeRequest;
import com.selnenia.wallet.models.SpendingRequest;
import com.selnenia.wallet.models.Wallet;
import com.selnenia.wallet.models.WalletRequest;
import com.app.repository.network.OnServerResponse;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.selnenia.core.common_resources.network.ResponseTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * ApiWallet calls no screen makes, against the stand-in: balance, wallet by id and GUID, create,
 * recharge (of a paid payment), spend (refused beyond the balance), delete, gateways.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCallsTest extends AppTestBase {

    /**
     * Shared by all proxy listeners; await clears it after every read.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    private Object await(String expected) throws Exception {
        return Calls.await(answer, expected);
    }

    @Test
    public void walletCallsReadAndChangeTheStandInsWallets() throws Exception {
        int profileID = ProfileProvider.getInstance().getProfile(startApp()).getProfileID();
        HTTPController http = HTTPController.getInstance();
        WalletUrlProvider urls = new WalletUrlProvider();

        // The profile's wallet is the callback's argument; its string ID is parsed for the by-ID
        // calls.
        ApiWallet.getWalletByProfileID(http, RuntimeEnvironment.getApplication(), urls, "" + profileID, Calls.into(OnGetAllWalletsListener.class, answer));
        Wallet own = (Wallet) await("onGetAllWalletsSuccessfully");
        int walletID = Integer.parseInt(own.getWalletID());
        ApiWallet.getWalletByID(http, urls, walletID, Calls.into(OnGetWalletByIdListener.class, answer));
        // Fetching by ID and by GUID must return the same wallet, each checked on the other key.
        assertEquals(own.getWalletGUID(), ((Wallet) await("onGetWalletByIdSuccessfully")).getWalletGUID());
        ApiWallet.getWalletByGUID(http, urls, own.getWalletGUID(), Calls.into(OnGetWalletByGUIDListener.class, answer));
        assertEquals(own.getWalletID(), ((Wallet) await("onGetWalletByGUIDSuccessfully")).getWalletID());

        // spending beyond the balance is refused; a paid payment recharges; then spending works
        ApiWallet.getWalletBalanceByProfileID(http, RuntimeEnvironment.getApplication(), urls, "" + profileID, Calls.into(OnGetWalletBalanceListener.class, answer));
        double balance = (Double) await("onGetWalletBalanceSuccessfully");
        // Asks one more than the whole-unit balance, so the spend always exceeds it: a balance of
        // 25.5 gives a request of 26.
        ApiWallet.spendWallet(http, urls, new SpendingRequest(9901, walletID, (int) balance + 1, "t1", "Channel", "1"), Calls.into(OnSpendWalletListener.class, answer));
        await("onSpendWalletFailed");
        // The reference must be paid before rechargeWallet, which recharges only from a paid
        // payment.
        String reference = prepareAndPay(profileID, urls);
        ApiWallet.rechargeWallet(http, urls, new RechargeRequest(9902, walletID, 100, reference), Calls.into(OnRechargeWalletListener.class, answer));
        assertNotNull(await("onRechargeWalletSuccessfully"));
        ApiWallet.spendWallet(http, urls, new SpendingRequest(9901, walletID, 10, "t2", "Channel", "1"), Calls.into(OnSpendWalletListener.class, answer));
        assertNotNull(await("onSpendWalletSuccessfully"));
        ApiWallet.getWalletBalanceByProfileID(http, RuntimeEnvironment.getApplication(), urls, "" + profileID, Calls.into(OnGetWalletBalanceListener.class, answer));
        // The balance rises by 100 recharged minus 10 spent, so 25.5 becomes 115.5, both in the
        // callback and in the backend's own record.
        assertEquals(balance + 90, (Double) await("onGetWalletBalanceSuccessfully"), 0.001);
        assertEquals(balance + 90, backend.walletBalance(profileID), 0.001);

        // extra has no wallet ID yet. createWallet receives extra as well as the request, and the
        // delete and fetch below read the ID from extra afterwards.
        Wallet extra = new Wallet("" + profileID, "Savings", null, "Second wallet", "0");
        ApiWallet.createWallet(http, urls, new WalletRequest(extra, "Owner", "Coins"), extra, Calls.into(OnCreateWalletListener.class, answer));
        await("onCreateWalletSuccessfully");
        ApiWallet.deleteWallet(http, urls, Integer.parseInt(extra.getWalletID()), Calls.into(OnDeleteWalletListener.class, answer));
        await("onDeleteWalletSuccessfully");
        ApiWallet.getWalletByID(http, urls, Integer.parseInt(extra.getWalletID()), Calls.into(OnGetWalletByIdListener.class, answer));
        // Once the wallet is deleted, fetching its ID must fail.
        await("onGetWalletByIdFailed");

        ApiWallet.getAllWalletGateway(http, urls, Calls.into(OnGetAllWalletGatewayListener.class, answer));
        // Only the gateway list's being non-empty is checked.
        assertFalse(((List<?>) await("onGetAllWalletGatewaySuccessfully")).isEmpty());
    }

    /** Prepares a 100-coin payment the way the recharge screen does, and has the gateway mark it paid. */
    private String prepareAndPay(int profileID, WalletUrlProvider urls) throws Exception {
        // Builds the body {PaymentTransaction: {ProfileID, ItemID, GatewayID}}, with ProfileID and
        // ItemID as strings and GatewayID as a number.
        HashMap<String, Object> transaction = new HashMap<>();
        transaction.put("ProfileID", "" + profileID);
        transaction.put("ItemID", "1");
        transaction.put("GatewayID", 2);
        HashMap<String, Object> body = new HashMap<>();
        body.put("PaymentTransaction", transaction);
        AtomicReference<String> reference = new AtomicReference<>();
        // The reply data is typed as Object, which Gson builds as a LinkedTreeMap, so Reference is
        // read as a map entry.
        HTTPController.getInstance().sendHttpPostAsync("", urls.getPrepareWalletUrl(), null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            public void onSuccess(com.app.repository.network.HttpController c, ResponseTemplate<Object> t) {
                reference.set((String) ((LinkedTreeMap) t.getData().getRetrieveData()).get("Reference"));
            }
            public void onFailed(com.app.repository.network.HttpController c, Exception e) {
                throw new AssertionError(e);
            }
        }, new TypeToken<ResponseTemplate<Object>>() {}.getType());
        // Waits for the reference, then has the backend mark that payment paid before returning
        // it.
        backend.markPaid(waitFor(reference::get));
        return reference.get();
    }
}
