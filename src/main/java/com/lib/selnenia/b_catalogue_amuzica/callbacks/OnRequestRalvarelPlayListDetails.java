/*
 * Callback for Ralvarel playlist details, handing over a RalvarelPlayListDetailsResponse on
 * success or the exception on failure, each with the request tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;

public interface OnRequestRalvarelPlayListDetails {

    void onRequestRalvarelPlayListDetailsSucceed(String requestTag, RalvarelPlayListDetailsResponse response);

    void onRequestRalvarelPlayListDetailsFailed(String requestTag, Exception e);
}
