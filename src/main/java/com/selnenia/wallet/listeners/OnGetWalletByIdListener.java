/*
 * Callback contract for a lookup by id, delivering the matching Wallet or the failure exception.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.Wallet;

public interface OnGetWalletByIdListener {

    void onGetWalletByIdFailed(Exception e);

    void onGetWalletByIdSuccessfully(Wallet wallet);
}
