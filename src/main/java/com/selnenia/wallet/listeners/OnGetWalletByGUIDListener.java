/*
 * Callback contract for a lookup by GUID, delivering the matching Wallet or the failure exception.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.Wallet;

public interface OnGetWalletByGUIDListener {

    void onGetWalletByGUIDFailed(Exception e);

    void onGetWalletByGUIDSuccessfully(Wallet wallet);
}
