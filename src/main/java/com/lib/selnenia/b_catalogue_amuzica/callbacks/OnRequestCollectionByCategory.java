/*
 * Callback for collections by category: both methods receive a Category as well as the tag, with
 * success adding the collection list wrapped in a ResponseTemplate and failure adding the
 * exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.lib.selnenia.b_catalogue_amuzica.model.Category;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;

import java.util.ArrayList;

public interface OnRequestCollectionByCategory {

    void onRequestCollectionByCategorySucceed(String requestTag, Category category, ResponseTemplate<ArrayList<Collection>> catalogs);

    void onRequestCollectionByCategoryFailed(String requestTag,  Category category, Exception e);
}
