/*
 * Callback contract for fetching denominations, delivering either the failure exception or a list
 * of Gateway objects on success.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.Gateway;

import java.util.ArrayList;

public interface OnGetAllDenominationsListener {
    void onGetAllDenominationsGatewayFailed(Exception e);

    void onGetAllDenomincationsSuccessfully(ArrayList<Gateway> walletRecharge);
}
