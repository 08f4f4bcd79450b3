/*
 * Receives the outcome of addMobileNumber: the new number, or the failure.
 */
package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

public  interface OnAddMobileNumberListener  {
    void onAddMobileNumberSuccessfully(MobileNumber mobileNumber);
    void onAddMobileNumberFailed(Exception e);
}
