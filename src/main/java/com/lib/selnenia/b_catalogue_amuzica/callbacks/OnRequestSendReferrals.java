/*
 * Callback for sending referrals, carrying only the tag on success and the tag plus an exception
 * on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestSendReferrals {

    void onRequestSendReferralsSucceed(String requestTag);

    void onRequestSendReferralsFailed(String requestTag, Exception e);
}
