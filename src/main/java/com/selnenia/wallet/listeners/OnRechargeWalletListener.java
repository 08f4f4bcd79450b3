/*
 * Callback contract for a recharge, delivering the untyped response Object on success or the
 * failure exception.
 */
package com.selnenia.wallet.listeners;

public interface OnRechargeWalletListener {

   void onRechargeWalletFailed(Exception e);

    void onRechargeWalletSuccessfully(Object response);

}
