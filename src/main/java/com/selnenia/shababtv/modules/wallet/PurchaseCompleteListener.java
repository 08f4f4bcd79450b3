/*
 * Package-private hook that asks its implementer to refresh wallet data.
 */
package com.selnenia.shababtv.modules.wallet;

interface PurchaseCompleteListener {
    void refreshWallet();
}
