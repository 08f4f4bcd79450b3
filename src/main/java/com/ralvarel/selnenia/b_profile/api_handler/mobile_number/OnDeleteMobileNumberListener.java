/*
 * Receives a delete outcome: the deleted number with the server's flag, or the failure.
 */
package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

public  interface OnDeleteMobileNumberListener {
    void onDeleteMobileNumberSuccessfully(MobileNumber mobileNumber, Boolean isDeleted);
    void onDeleteMobileNumberFailed(Exception e);
}
