/*
 * Callback contract for a free-item request, delivering either the failure exception or the list
 * of FreeItem results.
 */
package com.selnenia.wallet.listeners;

import com.selnenia.wallet.models.FreeItem;

import java.util.ArrayList;

public interface OnFreeItemRequestedListener {
    void onFreeItemRequestedFailed(Exception e);

    void onFreeItemRequestedSuccessfully(ArrayList<FreeItem> loginInformation);
}
