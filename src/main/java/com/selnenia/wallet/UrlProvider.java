/*
 * Supplies the endpoint URLs that ApiWallet builds requests from. Several are extended with a
 * slash plus an ID, or with a query string, so those should end without a trailing slash or query.
 */
package com.selnenia.wallet;

public interface UrlProvider {
    String getAllWalletsUrl();

    String getWalletUrl();

    String getWalletUrlByGUID();

    String getCreateWalletUrl();

    String getDeleteWalletUrl();

    String getRechargePaymentUrl();

    String getSpendingItemUrl();

    String getPrepareWalletUrl();

    String getWalletBalanceUrl();


    String getPromotions();

    String getAllTransactionsUrl();

    String getAllWalletGateway();

    String getValidateUrl();

    String getDenominationsUrl();
}
