/*
 * Callback contract for a wallet deletion: an exception on failure, a message string on success.
 */
package com.selnenia.wallet.listeners;

public interface OnDeleteWalletListener {

    void onDeleteWalletFailed(Exception e);

    void onDeleteWalletSuccessfully(String message);
}
