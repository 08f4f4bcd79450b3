/*
 * Callback for the sections of a collection: success receives a ResponseTemplate holding a list of
 * Gson LinkedTreeMap entries, each mapping a Collection to its PlayList list, and failure receives
 * the exception. Both methods reuse the collection-by-category method names.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.internal.LinkedTreeMap;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

public interface OnRequestSectionsByCollectionID {

    void onRequestCollectionByCategorySucceed(String requestTag, ResponseTemplate<ArrayList<LinkedTreeMap<Collection, ArrayList<PlayList>>>> data);

    void onRequestCollectionByCategoryFailed(String requestTag, Exception e);
}
