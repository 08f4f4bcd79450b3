package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

/**
 * Receives a set-primary outcome: the id of the number now primary, or the failure.
 */
public  interface OnSetMobileNumberToPrimaryListener {
    void onSetMobileNumberToPrimarySuccessfully(long mobileID);
    void onSetMobileNumberToPrimaryFailed(Exception e);
}
