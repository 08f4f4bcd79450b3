/*
 * Wraps each wallet endpoint in a static method that builds a URL from a UrlProvider, hands the
 * request to the given HttpController asynchronously and reports the outcome through a dedicated
 * listener. Every callback follows one pattern. A response whose status is above zero is unwrapped
 * through getData().getRetrieveData() and passed to the success method. A non-positive status, an
 * exception during unwrapping, or a transport failure goes to the failure method. Transport
 * failures also reach handleTokenExpired, which logs the user out on a ServerException. The only
 * shared state written is the wallet that getWalletByProfileID caches through WalletProvider.
 */
package com.selnenia.wallet;

import android.app.Application;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.API;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.wallet.listeners.OnCreateWalletListener;
import com.selnenia.wallet.listeners.OnDeleteWalletListener;
import com.selnenia.wallet.listeners.OnFreeItemRequestedListener;
import com.selnenia.wallet.listeners.OnGetAllDenominationsListener;
import com.selnenia.wallet.listeners.OnGetAllTransactionsListener;
import com.selnenia.wallet.listeners.OnGetAllWalletGatewayListener;
import com.selnenia.wallet.listeners.OnGetAllWalletsListener;
import com.selnenia.wallet.listeners.OnGetWalletBalanceListener;
import com.selnenia.wallet.listeners.OnGetWalletByGUIDListener;
import com.selnenia.wallet.listeners.OnGetWalletByIdListener;
import com.selnenia.wallet.listeners.OnRechargeWalletListener;
import com.selnenia.wallet.listeners.OnSpendWalletListener;
import com.selnenia.wallet.models.AllWalletsResponse;
import com.selnenia.wallet.models.FreeItem;
import com.selnenia.wallet.models.RechargeRequest;
import com.selnenia.wallet.models.SpendingRequest;
import com.selnenia.wallet.models.Wallet;
import com.selnenia.wallet.models.WalletRecharge;
import com.selnenia.wallet.models.WalletRequest;
import com.selnenia.wallet.models.WalletTransaction;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state. The static synchronized methods serialize only the act of dispatching a
 * request: the callback bodies belong to anonymous classes, run whenever the controller invokes
 * them, and are not covered by the class lock.
 */
public class ApiWallet extends API {

    private static final String TRANSACTION_REFERENCE = "TransactionReference";
    private static final String SPENDING_AMOUNT = "SpendingAmount";
    private static final String RECHARGE_AMOUNT = "RechargeAmount";
    private static final String ITEM_WALLET_ID = "ItemWalletID";
    private static final String CONSUMER_WALLET_ID = "ConsumerWalletID";
    private static final String PAYMENT_GW_WALLET_ID = "PaymentGwWalletID";
    private static final String IS_PRIMARY = "IsPrimary";
    /**
     * Key read from the JSON object that createWallet receives; LinkedTreeMap lookup is
     * case-sensitive, so it must match the server's field name exactly.
     */
    private static final String WALLET_ID = "WalletID";
    private static final String TYPE_ID = "TypeID";
    private static final String FIELD_ID = "ID";
    private static final String FIELD_GUID = "GUID";

    /**
     * Posts walletRequest and, on success, writes the server-assigned ID into the caller's wallet
     * object in place before handing that same object back, so every reference the caller holds to
     * it sees the new ID.
     */
    public static synchronized void createWallet(final HttpController httpController, final UrlProvider urlProvider, WalletRequest walletRequest,
                                                 final Wallet wallet, final OnCreateWalletListener onCreateWalletListener) {
        httpController.sendHttpPostAsync("", urlProvider.getCreateWalletUrl(),
                null, walletRequest, new OnServerResponse<ResponseTemplate<Object>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Object> objectResponseTemplate) {
                        // A status of zero or below is treated as a rejection by the server, and
                        // the developer message from the error block becomes the exception text.
                        if (objectResponseTemplate.getStatus() > 0) {
                            try {
                                // With Object as the declared type, Gson deserializes a JSON
                                // object into a LinkedTreeMap, so this cast holds only when the
                                // server returns an object. A string or array makes it throw, and
                                // the catch turns that into onCreateWalletFailed.
                                LinkedTreeMap map = (LinkedTreeMap) objectResponseTemplate.getData().getRetrieveData();
                                // If WalletID arrives as a JSON number, Gson holds it as a Double
                                // and this cast throws ClassCastException, which also goes to the
                                // failure callback. A missing key yields null, and the wallet gets
                                // a null ID.
                                String walletID = (String) map.get(WALLET_ID);
                                wallet.setWalletID(walletID);
                                onCreateWalletListener.onCreateWalletSuccessfully(wallet);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onCreateWalletListener.onCreateWalletFailed(ex);
                            }
                        } else {
                            // This line sits outside the try block, so the response must carry an
                            // error message when its status is not positive; otherwise the
                            // NullPointerException escapes onSuccess instead of reaching the
                            // listener.
                            onCreateWalletListener.onCreateWalletFailed(new Exception(objectResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onCreateWalletListener.onCreateWalletFailed(ex);
                        // The listener is told about the failure first; only then may
                        // handleTokenExpired log the user out.
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Object>>() {
                }.getType());
    }

    /**
     * Fetches the wallet for profileId, appended as a path segment, and caches it through
     * WalletProvider before any notification. The listener may be null, in which case the call
     * only refreshes the cached wallet.
     */
    public static synchronized void getWalletByProfileID(final HttpController httpController, final Application application, final UrlProvider urlProvider, final String profileId,
                                                         final OnGetAllWalletsListener onGetAllWalletsListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getAllWalletsUrl() + "/" + profileId, null, null,
                new OnServerResponse<ResponseTemplate<Wallet>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Wallet> walletResponseTemplate) {
                        if (walletResponseTemplate.getStatus() > 0) {
                            // An exception thrown by the listener's own success handler is caught
                            // here too and reported as a failure, so one response can produce both
                            // callbacks.
                            try {
                                // Caching happens before the listener call, so code reacting to
                                // onGetAllWalletsSuccessfully can already read the new wallet from
                                // WalletProvider. If storing throws, the listener gets
                                // onGetAllWalletsFailed and never the success callback.
                                WalletProvider.getInstance().store(application, walletResponseTemplate.getData().getRetrieveData());
                                if (null != onGetAllWalletsListener)
                                    onGetAllWalletsListener.onGetAllWalletsSuccessfully(walletResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (null != onGetAllWalletsListener)
                                    onGetAllWalletsListener.onGetAllWalletsFailed(ex);
                            }
                        } else {
                            // The failure text here comes from getData().getMessage() rather than
                            // the error block, so a response with a non-positive status must still
                            // carry a data section.
                            if (null != onGetAllWalletsListener)
                                onGetAllWalletsListener.onGetAllWalletsFailed(new Exception(walletResponseTemplate.getData().getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        if (null != onGetAllWalletsListener)
                            onGetAllWalletsListener.onGetAllWalletsFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Wallet>>() {
                }.getType());
    }

    /**
     * Follows the same flow as getWalletByProfileID, but sends the platform headers from
     * addHeaders and passes the Double through without caching it.
     */
    public static synchronized void getWalletBalanceByProfileID(final HttpController httpController, final Application application, final UrlProvider urlProvider, final String profileId,
                                                                final OnGetWalletBalanceListener onGetWalletBalanceListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getWalletBalanceUrl() + "/" + profileId, addHeaders(null), null,
                new OnServerResponse<ResponseTemplate<Double>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Double> doubleResponseTemplate) {
                        if (doubleResponseTemplate.getStatus() > 0) {
                            try {
                                if (null != onGetWalletBalanceListener)
                                    onGetWalletBalanceListener.onGetWalletBalanceSuccessfully(doubleResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (null != onGetWalletBalanceListener)
                                    onGetWalletBalanceListener.onGetAllWalletBalanceFailed(ex);
                            }
                        } else {
                            if (null != onGetWalletBalanceListener)
                                onGetWalletBalanceListener.onGetAllWalletBalanceFailed(new Exception(doubleResponseTemplate.getData().getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        if (null != onGetWalletBalanceListener)
                            onGetWalletBalanceListener.onGetAllWalletBalanceFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Double>>() {
                }.getType());
    }

    /**
     * Looks up a single wallet by its numeric ID, appended to getWalletUrl as a path segment. The
     * result is not cached, and the listener must be non-null because every branch calls it
     * directly.
     */
    public static synchronized void getWalletByID(HttpController httpController, final UrlProvider urlProvider, int walletId,
                                                  final OnGetWalletByIdListener onGetWalletByIdListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getWalletUrl() + "/" + walletId, null, null,
                new OnServerResponse<ResponseTemplate<Wallet>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Wallet> walletResponseTemplate) {
                        if (walletResponseTemplate.getStatus() > 0) {
                            try {
                                onGetWalletByIdListener.onGetWalletByIdSuccessfully(walletResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onGetWalletByIdListener.onGetWalletByIdFailed(ex);
                            }
                        } else {
                            onGetWalletByIdListener.onGetWalletByIdFailed(new Exception(walletResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onGetWalletByIdListener.onGetWalletByIdFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Wallet>>() {
                }.getType());
    }

    /**
     * Works like getWalletByID but is keyed by a string that is appended as is, so it must already
     * be safe to place in a URL path.
     */
    public static synchronized void getWalletByGUID(HttpController httpController, final UrlProvider urlProvider, String walletId,
                                                    final OnGetWalletByGUIDListener onGetWalletByGUIDListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getWalletUrlByGUID() + "/" + walletId, null, null,
                new OnServerResponse<ResponseTemplate<Wallet>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Wallet> walletResponseTemplate) {
                        if (walletResponseTemplate.getStatus() > 0) {
                            try {
                                onGetWalletByGUIDListener.onGetWalletByGUIDSuccessfully(walletResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onGetWalletByGUIDListener.onGetWalletByGUIDFailed(ex);
                            }
                        } else {
                            onGetWalletByGUIDListener.onGetWalletByGUIDFailed(new Exception(walletResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onGetWalletByGUIDListener.onGetWalletByGUIDFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Wallet>>() {
                }.getType());
    }

    /**
     * Posts the recharge request and reports only the TransactionID string from the response
     * object. The LinkedTreeMap cast follows the same rules as in createWallet.
     */
    public static synchronized void rechargeWallet(final HttpController httpController, final UrlProvider urlProvider, RechargeRequest rechargeRequest, final OnRechargeWalletListener onRechargeWalletListener) {
        httpController.sendHttpPostAsync("", urlProvider.getRechargePaymentUrl(), null, rechargeRequest, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> transactionResponseTemplateResponseTemplate) {
                if (transactionResponseTemplateResponseTemplate.getStatus() > 0) {
                    try {
                        LinkedTreeMap map = (LinkedTreeMap) transactionResponseTemplateResponseTemplate.getData().getRetrieveData();
                        // A missing TransactionID key yields null, which is passed to the success
                        // callback rather than treated as a failure.
                        String transactionId = (String) map.get("TransactionID");
                        onRechargeWalletListener.onRechargeWalletSuccessfully(transactionId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        onRechargeWalletListener.onRechargeWalletFailed(ex);
                    }
                } else {
                    onRechargeWalletListener.onRechargeWalletFailed(new Exception(transactionResponseTemplateResponseTemplate.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onRechargeWalletListener.onRechargeWalletFailed(ex);
                handleTokenExpired(ex);
            }
        }, new TypeToken<ResponseTemplate<Object>>() {
        }.getType());
    }

    /**
     * Mirrors rechargeWallet against the spending URL: the SpendingRequest body is posted and only
     * the returned TransactionID reaches the listener.
     */
    public static synchronized void spendWallet(final HttpController httpController, final UrlProvider urlProvider, SpendingRequest spendingRequest, final OnSpendWalletListener onSpendWalletListener) {
        httpController.sendHttpPostAsync("", urlProvider.getSpendingItemUrl(), null, spendingRequest, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> transactionResponseTemplateResponseTemplate) {
                if (transactionResponseTemplateResponseTemplate.getStatus() > 0) {
                    try {
                        LinkedTreeMap map = (LinkedTreeMap) transactionResponseTemplateResponseTemplate.getData().getRetrieveData();
                        String transactionId = (String) map.get("TransactionID");
                        onSpendWalletListener.onSpendWalletSuccessfully(transactionId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        onSpendWalletListener.onSpendWalletFailed(ex);
                    }
                } else {
                    onSpendWalletListener.onSpendWalletFailed(new Exception(transactionResponseTemplateResponseTemplate.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onSpendWalletListener.onSpendWalletFailed(ex);
                handleTokenExpired(ex);
            }
        }, new TypeToken<ResponseTemplate<Object>>() {
        }.getType());
    }

    /**
     * Sends a DELETE for the numeric wallet ID with an empty header map, so the platform tags from
     * addHeaders are not included. The response data is expected to be a string, which is handed
     * to the listener.
     */
    public static synchronized void deleteWallet(HttpController httpController, final UrlProvider urlProvider, int walletId, final OnDeleteWalletListener onDeleteWalletListener) {
        httpController.sendHttpDeleteAsync("", urlProvider.getDeleteWalletUrl() + "/" + walletId, new HashMap<String, String>(), new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> transactionResponseTemplateResponseTemplate) {
                if (transactionResponseTemplateResponseTemplate.getStatus() > 0) {
                    try {
                        // An object or number payload makes this cast throw and is reported
                        // through onDeleteWalletFailed; a null payload passes the cast and reaches
                        // the success callback as null.
                        String delete = (String) transactionResponseTemplateResponseTemplate.getData().getRetrieveData();
                        onDeleteWalletListener.onDeleteWalletSuccessfully(delete);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        onDeleteWalletListener.onDeleteWalletFailed(ex);
                    }
                } else {
                    onDeleteWalletListener.onDeleteWalletFailed(new Exception(transactionResponseTemplateResponseTemplate.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onDeleteWalletListener.onDeleteWalletFailed(ex);
                handleTokenExpired(ex);
            }
        }, new TypeToken<ResponseTemplate<Object>>() {
        }.getType());
    }

    /**
     * Adds the two platform tags to the given map and returns that same map, creating a new one
     * when headers is null. Existing values under these keys are overwritten and every other entry
     * is kept. For example, addHeaders(null) returns a new map holding exactly two entries.
     */
    public static HashMap<String, String> addHeaders(HashMap<String, String> headers) {
        if (null == headers) {
            headers = new HashMap<>();
        }

        headers.put("platformtag", "Android");
        headers.put("channeltag", "MOB");
        return headers;
    }

    /**
     * Fetches the promotions for profileId with the platform headers and passes the FreeItem list
     * straight to the listener.
     */
    public static synchronized void requestFreeItems(HttpController httpController, final UrlProvider urlProvider, String profileId,
                                                     final OnFreeItemRequestedListener onFreeItemRequestedListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getPromotions() + "/" + profileId, addHeaders(null), null,
                new OnServerResponse<ResponseTemplate<ArrayList<FreeItem>>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<FreeItem>> responseTemplate) {
                        if (responseTemplate.getStatus() > 0) {
                            try {
                                onFreeItemRequestedListener.onFreeItemRequestedSuccessfully(responseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onFreeItemRequestedListener.onFreeItemRequestedFailed(ex);
                            }
                        } else {
                            onFreeItemRequestedListener.onFreeItemRequestedFailed(new Exception(responseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onFreeItemRequestedListener.onFreeItemRequestedFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<ArrayList<FreeItem>>>() {
                }.getType());
    }

    /**
     * The profile ID goes into a query string rather than a path segment and is concatenated
     * without encoding. It must therefore not contain characters such as & or = that need escaping
     * in a query. The result list is passed through unchanged.
     */
    public static synchronized void getTransactionsByProfileID(HttpController httpController, final UrlProvider urlProvider, String profileId,
                                                               final OnGetAllTransactionsListener onGetAllTransactionsListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getAllTransactionsUrl() + "?request.profileID=" + profileId + "&api_key=Transaction", null, null,
                new OnServerResponse<ResponseTemplate<ArrayList<WalletTransaction>>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<WalletTransaction>> arrayListResponseTemplate) {
                        if (arrayListResponseTemplate.getStatus() > 0) {
                            try {
                                onGetAllTransactionsListener.onGetAllTransactionsSuccessfully(arrayListResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onGetAllTransactionsListener.onGetAllTransactionsFailed(ex);
                            }
                        } else {
                            onGetAllTransactionsListener.onGetAllTransactionsFailed(new Exception(arrayListResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onGetAllTransactionsListener.onGetAllTransactionsFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<ArrayList<WalletTransaction>>>() {
                }.getType());
    }

    /**
     * Requests the gateway list with no path suffix and no headers, and returns it as an ArrayList
     * of WalletRecharge.
     */
    public static synchronized void getAllWalletGateway(HttpController httpController, final UrlProvider urlProvider, final OnGetAllWalletGatewayListener onGetAllWalletGatewayListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getAllWalletGateway(), null, null,
                new OnServerResponse<ResponseTemplate<ArrayList<WalletRecharge>>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<WalletRecharge>> walletRechargeResponseTemplate) {
                        if (walletRechargeResponseTemplate.getStatus() > 0) {
                            try {
                                onGetAllWalletGatewayListener.onGetAllWalletGatewaySuccessfully(walletRechargeResponseTemplate.getData().getRetrieveData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onGetAllWalletGatewayListener.onGetAllWalletGatewayFailed(ex);
                            }
                        } else {
                            onGetAllWalletGatewayListener.onGetAllWalletGatewayFailed(new Exception(walletRechargeResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onGetAllWalletGatewayListener.onGetAllWalletGatewayFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<ArrayList<WalletRecharge>>>() {
                }.getType());
    }


    /**
     * The profile ID is not a parameter; it is read from ProfileProvider for the current activity
     * when the method is called, before the request is sent. If that lookup throws, or getProfile
     * returns null, the exception leaves this method synchronously and the listener is never
     * called.
     */
    public static synchronized void getAllDenominations(HttpController httpController, final UrlProvider urlProvider,
                                                        final OnGetAllDenominationsListener onGetAllDenominationsListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getDenominationsUrl() + "/" + ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID(), null, null,
                new OnServerResponse<ResponseTemplate<AllWalletsResponse>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<AllWalletsResponse> walletRechargeResponseTemplate) {
                        if (walletRechargeResponseTemplate.getStatus() > 0) {
                            try {
                                // Only the gateways list inside AllWalletsResponse reaches the
                                // listener. A null data section or body makes this line throw, and
                                // that is reported as onGetAllDenominationsGatewayFailed.
                                onGetAllDenominationsListener.onGetAllDenomincationsSuccessfully(walletRechargeResponseTemplate.getData().getRetrieveData().getGateways());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                onGetAllDenominationsListener.onGetAllDenominationsGatewayFailed(ex);
                            }
                        } else {
                            onGetAllDenominationsListener.onGetAllDenominationsGatewayFailed(new Exception(walletRechargeResponseTemplate.getErrorMessage().getDeveloperMessage()));
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onGetAllDenominationsListener.onGetAllDenominationsGatewayFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<AllWalletsResponse>>() {
                }.getType());
    }

    /**
     * Logs the user out, using the current activity, for any ServerException whatever its cause;
     * other exception types are ignored. Errors thrown by logout are printed and swallowed, so
     * they cannot escape from an onFailed callback.
     */
    private static void handleTokenExpired(Exception ex) {
        if (ex instanceof ServerException) {
            try {
                UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
