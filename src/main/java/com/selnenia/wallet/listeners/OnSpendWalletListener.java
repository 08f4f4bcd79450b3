/*
 * Callback contract for a spend operation, delivering an untyped Object on success or the failure
 * exception.
 */
package com.selnenia.wallet.listeners;

public interface OnSpendWalletListener {

    void onSpendWalletFailed(Exception e);

    void onSpendWalletSuccessfully(Object loginInformation);
}
