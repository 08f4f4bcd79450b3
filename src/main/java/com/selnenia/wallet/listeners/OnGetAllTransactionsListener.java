/*
 * Callback contract for fetching transactions, delivering either the failure exception or a list
 * of WalletTransaction records on success.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.WalletTransaction;

import java.util.ArrayList;

public interface OnGetAllTransactionsListener {
    void onGetAllTransactionsFailed(Exception e);

    void onGetAllTransactionsSuccessfully(ArrayList<WalletTransaction> walletRecharge);
}
