/*
 * Callback contract reporting either a failed wallet creation as an exception or the created
 * Wallet.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.Wallet;

public interface OnCreateWalletListener {

    void onCreateWalletFailed(Exception e);

    void onCreateWalletSuccessfully(Wallet wallet);
}
