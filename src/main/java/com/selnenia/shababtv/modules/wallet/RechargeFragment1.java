/*
 * Runs the wallet top-up screen: it lists payment gateways with their denominations and, for
 * gateway ID 2 only, sells the chosen denomination as a Google Play in-app product through the
 * Checkout library. onViewCreated starts a UiCheckout and loads an inventory whose SKUs
 * InventoryCallback keeps. A selection posts a prepare request for a reference, matches the
 * denomination to a SKU and asks Play whether it is already owned. An owned item's receipt is
 * re-sent to the validate URL; otherwise the purchase flow runs and PurchaseListener sends the
 * receipt. The paymentInProgress flag, which the paymentActivity callbacks also clear, blocks
 * overlapping selections.
 */
package com.selnenia.shababtv.modules.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.welletra.b_payment_gateway.models.FortObject;
import com.welletra.b_payment_gateway.models.FortRefRequest;
import com.welletra.b_payment_gateway.models.PaymentTransaction;
import com.welletra.b_payment_gateway.models.ResponseTemplate;
import com.welletra.b_payment_gateway.models.RetrievedData;
import com.welletra.b_payment_gateway.payfort.PaymentActivity;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.wallet.adapters.Denomination;
import com.selnenia.shababtv.modules.wallet.adapters.Gateway;
import com.selnenia.shababtv.modules.wallet.recyclerViewAdapter.WalletPaymentAdapter;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.WalletProvider;
import com.selnenia.wallet.listeners.OnGetAllDenominationsListener;
import com.selnenia.wallet.models.WalletRecharge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.IntentStarter;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.UiCheckout;

public class RechargeFragment1 extends WalletBaseFragment implements OnGetAllDenominationsListener,WalletPaymentAdapter.OnPaymentSelected,HeaderPaymentAdapter.OnPaymentSelected {


    /**
     * Bundle keys: getInstance writes the two URLs under them and onCreate reads them back, so the
     * URLs survive fragment recreation.
     */
    private static final String TAG_FORT_VALIDATE_URL = "TAG_FORT_VALIDATE_URL";
    private static final String TAG_FORT_REFERRENCE_URL = "TAG_FORT_REFERRENCE_URL";
    /**
     * Endpoint that receives the purchase receipt as Reference, Receipt and ProviderRefID, both in
     * the already-owned branch and in PurchaseListener.
     */
    private String fortValidateUrl;
    private String fortReferenceURL;

    // region UI
    private RecyclerView rvRechargement;
    /**
     * Gateways shown by headerPaymentAdapter; refilled on each denominations response, and
     * onFragmentAttached treats it being empty as the sign that the views still need initialising.
     */
    private ArrayList<Gateway> lstGatway = new ArrayList<>();

    HeaderPaymentAdapter headerPaymentAdapter;
    // endregion

    // region Variables
    private String currentReferrenceID = null;

    /**
     * Set only by getInstance and not stored in the arguments; asked to refresh the wallet after a
     * validated payment, and may be null.
     */
    private PurchaseCompleteListener listener;
    // endregion

    @Override
    public void onPaymentSelected(Gateway gateway, Denomination denomination) {
        // While a purchase is in flight further taps are ignored; the flag is raised only after
        // the prepare request succeeds.
        if (paymentInProgress) {
            return;
        }
        // check user is logged in
        try {
            // With no user, return MainActivity to its initial fragment, show the login toast,
            // open the login screen for the current profile and stop; an exception in this check
            // is printed and the payment continues.
            if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) == null) {
                if (com.selnenia.shababtv.BaseActivity.getCurrentActivity() instanceof MainActivity) {
                    ((MainActivity) com.selnenia.shababtv.BaseActivity.getCurrentActivity()).startInitialFragment();
                }
                Toast.makeText(ApplicationContext.getAppContext(), getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                ProfileLoginActivity.open(com.selnenia.shababtv.BaseActivity.getCurrentActivity(), ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only gateway ID 2 goes through in-app billing; any other gateway just shows the
        // payment-not-available toast.
        if (gateway.getGatewayID() == 2) {
            // Line breaks are stripped because productID is compared with SKU descriptions below
            // and sent as the transaction description; "pack A\r\n" becomes "pack A" and can then
            // match.
            productID = denomination.getProductID().replace("\r", "").replace("\n", "");
            final String currency = denomination.getCurrencyISO();
            // whenReady runs the body only once the billing service is connected, so the
            // BillingRequests handed in are usable.
            checkout.whenReady(new Checkout.EmptyListener() {
                @Override
                public void onReady(@Nonnull final BillingRequests requests) {
                    // The prepare request carries currency, product ID as description, gateway 2,
                    // the profile ID as text and the denomination ID as item ID.
                    final FortRefRequest fortRefRequest = new FortRefRequest();
                    PaymentTransaction receipt = new PaymentTransaction();
                    receipt.setCurrency(currency);
                    receipt.setDescription(productID);
                    receipt.setGatewayID(2);
                    receipt.setProfileID(ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID() + "");
                    receipt.setItemID(denomination.getDenominationID());
                    fortRefRequest.setPaymentTransaction(receipt);
                    HTTPController.getInstance().sendHttpPostAsync("", new WalletUrlProvider().getPrepareWalletUrl()
                            , null, fortRefRequest, new OnServerResponse<ResponseTemplate<RetrievedData>>() {
                                @Override
                                public void onSuccess(HttpController httpController, ResponseTemplate<RetrievedData> response) {
                                    // The reference comes back inside the response data and is
                                    // needed later to tie the Play receipt to this server
                                    // transaction.
                                    currentReferrenceID = response.getData().getRetrieveData().getReference();
                                    paymentInProgress = true;
                                    selectedSku = null;
                                    // SKUs are matched by their description, not their id,
                                    // ignoring case; the first match wins.
                                    for (Sku sku : skus) {
                                        if (sku.description.equalsIgnoreCase(productID)) {
                                            selectedSku = sku;
                                            break;
                                        }
                                    }
                                    try {
                                        if (selectedSku != null) {
                                            // Asks Play whether the SKU is already owned; an
                                            // owned, unconsumed item cannot be bought again, so
                                            // that case re-sends the existing purchase instead.
                                            requests.isPurchased(IN_APP, selectedSku.id.code, new RequestListener<Boolean>() {
                                                @Override
                                                public void onSuccess(@Nonnull Boolean aBoolean) {
                                                    if (aBoolean) {
                                                        paymentInProgress = false;
                                                        // product is the in-app product set by
                                                        // InventoryCallback; when it holds no PURCHASED
                                                        // record for this SKU the code falls back to a fresh
                                                        // purchase flow.
                                                        Purchase purchase = product.getPurchaseInState(selectedSku.id.code, Purchase.State.PURCHASED);
                                                        if (purchase != null) {
                                                            // Send to server
                                                            HashMap<String, String> purchaseParams = new HashMap<>();
                                                            // The receipt JSON copies package name, auto-renew
                                                            // flag, payload, product ID, state, time and token
                                                            // from the Play purchase.
                                                            final PurchaseModel purchaseModel = new PurchaseModel();
                                                            purchaseModel.setPackageName(getActivity().getPackageName());
                                                            purchaseModel.setAutoRenewing(purchase.autoRenewing);
                                                            purchaseModel.setDeveloperPayload(purchase.payload);
                                                            purchaseModel.setProductId(productID);
                                                            purchaseModel.setPurchaseState(purchase.state.id);
                                                            purchaseModel.setPurchaseTime(purchase.time);
                                                            purchaseModel.setPurchaseToken(purchase.token);
                                                            purchaseParams.put("Reference", currentReferrenceID);
                                                            purchaseParams.put("Receipt", new Gson().toJson(purchaseModel));
                                                            purchaseParams.put("ProviderRefID", "");
                                                            HTTPController.getInstance().sendHttpPostAsync(""
                                                                    , fortValidateUrl, null
                                                                    , purchaseParams, new OnServerResponse<ResponseTemplate<RetrievedData>>() {
                                                                        @Override
                                                                        public void onSuccess(HttpController httpController, ResponseTemplate<RetrievedData> apiResponse) {
                                                                            // Only a positive status from the server consumes
                                                                            // the purchase, making the SKU buyable again;
                                                                            // otherwise the item stays owned.
                                                                            if (apiResponse.getStatus() > 0) {
                                                                                Toast.makeText(ApplicationContext.getAppContext(), "Success", Toast.LENGTH_SHORT).show();
                                                                                consumeInApp(purchase);
                                                                            } else {
                                                                                Toast.makeText(ApplicationContext.getAppContext(), "Failed", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailed(HttpController httpController, Exception exception) {
                                                                            Toast.makeText(ApplicationContext.getAppContext(), "Failed", Toast.LENGTH_SHORT).show();
                                                                            // A ServerException here is treated as an expired
                                                                            // session and logs the user out.
                                                                            handleTokenExpired(exception);
                                                                        }
                                                                    }, new TypeToken<ResponseTemplate<RetrievedData>>() {
                                                                    }.getType());
                                                            // The flag is cleared as soon as the request is
                                                            // sent, without waiting for the server's answer.
                                                            paymentInProgress = false;
                                                        } else {
                                                            try {
                                                                // PurchaseListener receives the outcome of the Play
                                                                // dialog and sends the resulting receipt.
                                                                checkout.startPurchaseFlow(IN_APP, selectedSku.id.code, null, new PurchaseListener(requests));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        try {
                                                            paymentInProgress = false;
                                                            checkout.startPurchaseFlow(IN_APP, selectedSku.id.code, null, new PurchaseListener(requests));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(int i, @Nonnull Exception e) {

                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(HttpController httpController, Exception exception) {
                                    // A failed prepare request clears the flag so the user can tap
                                    // again.
                                    handleTokenExpired(exception);
                                    paymentInProgress = false;
                                }
                            }, new TypeToken<ResponseTemplate<RetrievedData>>() {
                            }.getType());
                }
            });
        } else {
            Toast.makeText(ApplicationContext.getAppContext(), getString(R.string.payment_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean paymentInProgress = false;

    /**
     * Builds the fragment: URLs go into the arguments bundle, the listener is a plain field, and
     * retained-instance mode keeps this object, its listener and its checkout across configuration
     * changes.
     */
    public static RechargeFragment1 getInstance(String fortValidateUrl, String fortReferenceURL, PurchaseCompleteListener listener) {
        RechargeFragment1 fragment = new RechargeFragment1();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(TAG_FORT_VALIDATE_URL, fortValidateUrl);
        bundle.putString(TAG_FORT_REFERRENCE_URL, fortReferenceURL);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.selnenia.shababtv.BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(getString(R.string.wallet));

        // Checkout is bound to this fragment through MyIntentStarter so the purchase result
        // returns to this fragment's onActivityResult; start must come before makeInventory and
        // before any whenReady call.
        final Billing billing = ApplicationContext.getAppContext().getBilling();
        checkout = Checkout.forUi(new MyIntentStarter(this), getActivity(), billing);
        checkout.start();
        mInventory = checkout.makeInventory();
        // Loads all owned purchases plus the four listed SKU ids; only these SKUs can later match
        // a denomination's product ID.
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(IN_APP, Arrays.asList("product.4093", "product.4094", "product.4095", "product.4096")), new InventoryCallback());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by getInstance; without arguments getArguments returns
        // null and these reads fail.
        fortValidateUrl = getArguments().getString(TAG_FORT_VALIDATE_URL);
        fortReferenceURL = getArguments().getString(TAG_FORT_REFERRENCE_URL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Forwarding the result lets Checkout finish the purchase flow and call
            // PurchaseListener; any exception from this call is printed and the result still
            // reaches super.
            checkout.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recharge_fragment1;
    }

    @Override
    protected void initViews() throws Exception {
        // Sets up the list adapter, asks for the denominations and registers paymentActivity for
        // application lifecycle callbacks.
        this.rvRechargement = getView().findViewById(R.id.rvRechargement);
        headerPaymentAdapter = new HeaderPaymentAdapter(getActivity(), rvRechargement);
        this.rvRechargement.setAdapter(headerPaymentAdapter);
        requestDenominations();
        BaseApplication.getInstance().registerForApplicationLifeCycleListener(paymentActivity);
    }

    @Override
    public void loadDataFromBundle(Bundle savedInstanceState) {
    }

    // REGION >>> Wallet Data
    private void requestDenominations() {
        HTTPController httpController = HTTPController.getInstance();
        WalletUrlProvider walletUrlProvider = new WalletUrlProvider();
        try {
            ApiWallet.getAllDenominations(httpController, walletUrlProvider, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ENDREGION >>> Wallet Data

    @Override
    public void onGetAllDenomincationsSuccessfully(ArrayList<com.selnenia.wallet.models.Gateway> gateways) {
        // The first gateway in the response is dropped and never shown.
        gateways.remove(0);
        lstGatway.clear();
        lstGatway.addAll(Gateway.fromModel(gateways));
        // This fragment receives the header adapter's selections and then hands them to
        // onPaymentSelected.
        headerPaymentAdapter.setOnPaymentSelected(this);
        headerPaymentAdapter.setData(lstGatway);
    }

    @Override
    public void onGetAllDenominationsGatewayFailed(Exception exception) {
        // ToastDebug shows the failure message.
        ToastDebug.show(ApplicationContext.getAppContext(), exception.getMessage());
    }


    /**
     * Outcome callbacks fired by paymentActivity; they are called without a null check, so
     * setOnTransactionDone must be called before those callbacks can fire.
     */
    public interface OnTransactionDone {
        void OnTransactionDoneSuccessfully();

        void OnTransactionDoneWithError(Exception exception);
    }

    private OnTransactionDone onTransactionDone;

    /**
     * Returns this so it can be chained after getInstance.
     */
    public RechargeFragment1 setOnTransactionDone(OnTransactionDone onTransactionDone) {
        this.onTransactionDone = onTransactionDone;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only when root is already set does re-attaching request the denominations again and
        // re-register paymentActivity.
        if (root == null) {
            return;
        }
        requestDenominations();
        BaseApplication.getInstance().registerForApplicationLifeCycleListener(paymentActivity);
        Activity activity = (Activity) context;
    }

    /**
     * Builds a WalletRecharge row with ID -1 from the current profile ID and the wallet ID parsed
     * to int; a non-numeric wallet ID throws NumberFormatException.
     */
    private WalletRecharge getInAppBillingRow() {
        WalletRecharge row = new WalletRecharge(-1,
                ProfileProvider.getInstance().getProfile(com.selnenia.shababtv.BaseActivity.getCurrentActivity()).getProfileID(),
                Integer.parseInt(WalletProvider.getInstance().getWallet(com.selnenia.shababtv.BaseActivity.getCurrentActivity()).getWalletID()),
                "InApp", "", "inapp", "", "", "", false,
                "sometime", "anothertime", null);
        return row;
    }


    @Override
    public void onFragmentAttached() {
        // lstGatway is created with the field, so in practice the size check decides; views are
        // initialised again only when no gateways were loaded.
        if (lstGatway == null || lstGatway.size() < 1) {
            try {
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // common code
    UiCheckout checkout;
    /**
     * Inventory from checkout; its callback fills product and skus, which onPaymentSelected reads
     * and which stay null until the load succeeds.
     */
    Inventory mInventory;
    Sku selectedSku;
    private List<Sku> skus = null;
    Inventory.Product product;
    private Purchase mPurchase;

    /**
     * Product type string Checkout uses for one-time in-app items, in both inventory loading and
     * purchase calls.
     */
    public static final String IN_APP = "inapp";

    /**
     * Consumes a purchase by its token so the same SKU can be bought again; success and error are
     * both ignored.
     */
    private void consumeInApp(final Purchase p) {
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                requests.consume(p.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(@Nonnull Object o) {
                    }

                    @Override
                    public void onError(int response, @Nonnull Exception e) {
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops Checkout to release the billing connection; the try covers a checkout that was
            // never created because no view was built.
            checkout.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of a purchase flow started from onPaymentSelected.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        private BillingRequests requests;

        public PurchaseListener(BillingRequests requests) {
            this.requests = requests;
        }

        @Override
        public void onSuccess(Purchase purchase) {
            // Clears the flag, stores the purchase, posts the receipt with the current reference
            // and productID, then consumes right after sending, without waiting for the server's
            // reply.
            paymentInProgress = false;
            RechargeFragment1.this.mPurchase = purchase;
            // Send to server
            HashMap<String, String> purchaseParams = new HashMap<>();
            PurchaseModel purchaseModel = new PurchaseModel();
            purchaseModel.setPackageName(getActivity().getPackageName());
            purchaseModel.setAutoRenewing(purchase.autoRenewing);
            purchaseModel.setDeveloperPayload(purchase.payload);
            purchaseModel.setProductId(productID);
            purchaseModel.setPurchaseState(purchase.state.id);
            purchaseModel.setPurchaseTime(purchase.time);
            purchaseModel.setPurchaseToken(purchase.token);
            purchaseParams.put("Reference", currentReferrenceID);
            purchaseParams.put("Receipt", new Gson().toJson(purchaseModel));
            purchaseParams.put("ProviderRefID", "");
            HTTPController.getInstance().sendHttpPostAsync("", fortValidateUrl, null
                    , purchaseParams, new OnServerResponse<ResponseTemplate<RetrievedData>>() {
                        @Override
                        public void onSuccess(HttpController httpController, ResponseTemplate<RetrievedData> apiResponse) {
                            if (apiResponse.getStatus() > 0) {
                                Toast.makeText(ApplicationContext.getAppContext(), "Success", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ApplicationContext.getAppContext(), "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(HttpController httpController, Exception exception) {
                            Toast.makeText(ApplicationContext.getAppContext(), "Failed", Toast.LENGTH_SHORT).show();
                            handleTokenExpired(exception);
                        }
                    }, new TypeToken<ResponseTemplate<RetrievedData>>() {
                    }.getType());
            consumeInApp(purchase);
        }

        @Override
        public void onError(int response, Exception e) {
            paymentInProgress = false;
            // Any purchase error, including a user cancel reported as an error by Checkout, shows
            // the same "Purchase Failed" toast.
            Toast.makeText(com.selnenia.shababtv.BaseActivity.getCurrentActivity(), "Purchase Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a ServerException counts as an expired token: the user is logged out and a long toast
     * shown; other exceptions are ignored.
     */
    private static void handleTokenExpired(Exception exception) {
        if (!(exception instanceof ServerException)) {
            return;
        }
        try {
            // Logout
            UserProvider.getInstance().logout(com.selnenia.shababtv.BaseActivity.getCurrentActivity());
            Toast.makeText(ApplicationContext.getAppContext(), "Recharge Fragment - Token Expired", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches Play's purchase screen via the fragment's startIntentSenderForResult, so the result
     * reaches this fragment's onActivityResult.
     */
    private static class MyIntentStarter implements IntentStarter {

        @Nonnull
        private final Fragment mFragment;

        public MyIntentStarter(@Nonnull Fragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void startForResult(@Nonnull IntentSender intentSender, int requestCode, @Nonnull Intent fillInIntent) throws IntentSender.SendIntentException {
            mFragment.startIntentSenderForResult(intentSender, requestCode, fillInIntent, 0, 0, 0, null);
        }
    }

    /**
     * Product ID of the current selection; both receipt builders read it, so a later selection
     * overwrites what a pending purchase will report.
     */
    String productID;

    /**
     * When in-app billing is unsupported skus stays null and no denomination can match a SKU.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            product = products.get(IN_APP);
            if (!product.supported) {
                return;
            }
            skus = product.getSkus();
        }
    }

    /**
     * Application lifecycle listener registered in initViews and onAttach; cancel, failure and
     * validation each clear paymentInProgress, failure and validation report through
     * onTransactionDone, and validation also refreshes the wallet via listener.
     */
    private PaymentActivity paymentActivity = new PaymentActivity() {
        @Override
        public void onFortCancelPayment(Map<String, Object> requestParams, Map<String, Object> fortResponse) {
            paymentInProgress = false;
        }

        @Override
        public void onFortFailurePayment(Map<String, Object> requestParams, Map<String, Object> fortResponse) {
            paymentInProgress = false;
            onTransactionDone.OnTransactionDoneWithError(new Exception("Payment Rejected"));
        }

        @Override
        public void onFortPaymentValidated(FortObject fortObject, boolean isValid) {
            paymentInProgress = false;
            if (listener != null) {
                listener.refreshWallet();
            }
            if (isValid) {
                onTransactionDone.OnTransactionDoneSuccessfully();
            } else {
                onTransactionDone.OnTransactionDoneWithError(new Exception("Payment Rejected"));
            }
        }

        @Override
        public void onCreateActivity(BaseActivity baseActivity, Bundle savedInstanceState, Intent intent, String liveData) {

        }

        @Override
        public void onNewIntent(BaseActivity baseActivity, Intent intent) {

        }

        @Override
        public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {

        }
    };

}
