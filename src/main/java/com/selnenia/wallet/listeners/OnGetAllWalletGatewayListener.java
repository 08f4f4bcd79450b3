/*
 * Callback contract for fetching wallet gateways, delivering either the failure exception or a
 * list of WalletRecharge entries.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.WalletRecharge;

import java.util.ArrayList;

public interface OnGetAllWalletGatewayListener {
    void onGetAllWalletGatewayFailed(Exception e);

    void onGetAllWalletGatewaySuccessfully(ArrayList<WalletRecharge> walletRecharge);
}
