/*
 * Callback contract for a wallet listing request; success hands back a single Wallet, failure an
 * exception.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.Wallet;

public interface OnGetAllWalletsListener {

    void onGetAllWalletsFailed(Exception e);

    void onGetAllWalletsSuccessfully(Wallet wallet);
}
