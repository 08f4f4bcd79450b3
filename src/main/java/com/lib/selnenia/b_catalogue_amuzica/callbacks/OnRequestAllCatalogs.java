/*
 * Callback for the catalog request: success passes the catalogs still wrapped in a
 * ResponseTemplate rather than as a bare list, and failure passes the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.lib.selnenia.b_catalogue_amuzica.model.Catalog;

import java.util.ArrayList;

public interface OnRequestAllCatalogs {

    void onRequestAllCatalogsSucceed(String requestTag, ResponseTemplate<ArrayList<Catalog>> catalogs);

    void onRequestAllCatalogsFailed(String requestTag, Exception e);
}
