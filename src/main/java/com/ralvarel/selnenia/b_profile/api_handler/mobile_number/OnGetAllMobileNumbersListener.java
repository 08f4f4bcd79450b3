/*
 * Receives the outcome of listing a profile's numbers: the list from the server, or the exception.
 */
package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

import java.util.ArrayList;

public interface OnGetAllMobileNumbersListener {
    void onGetAllMobileNumbersSuccessfully(ArrayList<MobileNumber> mobileNumbers);
    void onGetAllMobileNumbersFailed(Exception e);
}
