/*
 * Gives the wallet library its endpoint URLs by appending fixed paths to
 * ApplicationContext.BASE_URL plus "/api/v1". The methods keep no state beyond that prefix.
 * Several return the same path: the create, get and delete URLs all end in "/Wallet". In this
 * document the wallet screens create one per request or page setup.
 */
package com.selnenia.shababtv.modules.wallet;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.wallet.UrlProvider;

public class WalletUrlProvider implements UrlProvider {
    /**
     * Computed once per instance when it is created. For example, getValidateUrl gives BASE_URL +
     * "/api/v1/Wallet/Payment/Validate".
     */
    final String walletBaseUrl = ApplicationContext.BASE_URL + "/api/v1";

    @Override
    public String getCreateWalletUrl() {
        return walletBaseUrl + "/Wallet";
    }

    @Override
    public String getAllWalletsUrl() {
        return walletBaseUrl + "/Wallet/ByProfileID";
    }

    @Override
    public String getWalletBalanceUrl() {
        return walletBaseUrl + "/Wallet/Balance/ByProfileID";
    }


    @Override
    public String getRechargePaymentUrl() {
        return walletBaseUrl + "/Wallet/Recharge";
    }

    @Override
    public String getSpendingItemUrl() {
        return walletBaseUrl + "/Wallet/Spending";
    }

    @Override
    public String getWalletUrl() {
        return walletBaseUrl + "/Wallet";
    }

    @Override
    public String getWalletUrlByGUID() {
        // Returns the same path as getAllWalletsUrl.
        return walletBaseUrl + "/Wallet/ByProfileID" ;
    }

    @Override
    public String getDeleteWalletUrl() {
        return walletBaseUrl + "/Wallet" ;
    }

    @Override
    public String getAllTransactionsUrl() {

        return walletBaseUrl + "/Wallet/Transaction/All/ByProfileID";
    }

    @Override
    public String getAllWalletGateway() {
        return walletBaseUrl + "/Wallet/Gateway/All";
    }

    @Override
    public String getPromotions() {
        return walletBaseUrl + "/Promotion/ByProfileID";

    }
    @Override
    public String getValidateUrl() {
        return walletBaseUrl+"/Wallet/Payment/Validate";
    }

    @Override
    public String getPrepareWalletUrl() {
        return walletBaseUrl+"/Wallet/Payment/Prepare";

    }
    @Override
    public String getDenominationsUrl()
    {
        // This path ends in "ByProfile", unlike the "ByProfileID" endpoints above.
        return walletBaseUrl +"/Wallet/Denomination/All/ByProfile";

    }
}
