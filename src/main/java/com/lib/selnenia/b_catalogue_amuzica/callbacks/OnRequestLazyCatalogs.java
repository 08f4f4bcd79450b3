/*
 * Callback for the LazyCatalog request, delivering a list of LazyCatalog items or the exception,
 * each with its request tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;

import java.util.ArrayList;

public interface OnRequestLazyCatalogs {

    void onRequestLazyCatalogsSucceed(String requestTag, ArrayList<LazyCatalog> response);

    void onRequestLazyCatalogsFailed(String requestTag, Exception e);
}
