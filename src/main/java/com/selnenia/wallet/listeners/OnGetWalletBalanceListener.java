/*
 * Callback contract for a balance query, delivering the balance as a boxed Double or the failure
 * exception.
 */
package com.selnenia.wallet.listeners;

public interface OnGetWalletBalanceListener {

    void onGetAllWalletBalanceFailed(Exception e);

    void onGetWalletBalanceSuccessfully(Double balance);
}
