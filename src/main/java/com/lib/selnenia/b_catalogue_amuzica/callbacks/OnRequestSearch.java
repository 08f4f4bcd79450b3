/*
 * Callback for search: success receives the inner ResponseTemplate.Data wrapping a SearchResponse
 * instead of the full template, and failure receives the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.SearchResponse;

public interface OnRequestSearch {

    void onRequestSearchSucceed(String requestTag, ResponseTemplate.Data<SearchResponse> response);

    void onRequestSearchFailed(String requestTag, Exception e);
}
