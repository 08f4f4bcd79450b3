/*
 * Callback for the categories of a catalog: the result arrives as a single Catalog object rather
 * than a list, or as an exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Catalog;

public interface OnRequestCategoriesByCatalogID {

    void onRequestCategoriesByCatalogIDSucceed(String requestTag, Catalog data);

    void onRequestCategoriesByCatalogIDFailed(String requestTag, Exception e);
}
