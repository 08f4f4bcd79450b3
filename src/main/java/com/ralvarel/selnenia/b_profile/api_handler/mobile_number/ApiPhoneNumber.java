/*
 * Wraps four mobile-number endpoints of a profile: list, add, delete and mark primary. Each static
 * method builds a URL or request body from the UrlProvider and sends it through the given
 * HttpController. With it goes an anonymous OnServerResponse plus a Gson TypeToken naming the
 * expected ResponseTemplate type. Every callback treats a status of zero or below as a server-side
 * rejection carrying the developer message, and otherwise unpacks the data for the caller's
 * listener. Only the list and add paths also call handleTokenExpired on a transport failure, which
 * may log the user out through UserProvider.
 */
package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.API;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ApiPhoneNumber extends API {

    /**
     * Body of the add request; its three fields go out under the JSON keys ProfileID, CountryIETF
     * and MobileNumber.
     */
    private static class MobileNumberAddingRequest implements Serializable
    {
        @SerializedName("ProfileID")
        @Expose
        private String profileID;
        @SerializedName("CountryIETF")
        @Expose
        private String countryIETF;
        @SerializedName("MobileNumber")
        @Expose
        private String mobileNumber;

        MobileNumberAddingRequest(String profileID, String countryIETF, String mobileNumber)
        {
            this.profileID = profileID;
            this.countryIETF = countryIETF;
            this.mobileNumber = mobileNumber;
        }
    }


    /**
     * Keys shared by the methods below. ProfileID scopes the list and set-primary calls,
     * MobileNumber names the number to promote, and MobileID selects the number to delete and is
     * read back from the add response.
     */
    private static final String FIELD_PROFILE_ID = "ProfileID";
    private static final String FIELD_MOBILE_NUMBER = "MobileNumber";
    private static final String FIELD_MOBILE_ID = "MobileID";


    /**
     * Fetches all numbers for one profile: the ProfileID pair goes through the inherited helpers,
     * is encoded by the controller and is appended to the list URL. The success branch also
     * catches exceptions thrown by the listener's own success method, so a listener that throws
     * there gets the failed call as well.
     */
    public synchronized static void getMobileNumbersByProfileID(HttpController httpController, final UrlProvider urlProvider, String profileID,
                                                                final OnGetAllMobileNumbersListener onGetAllPhoneNumbersListener) throws Exception {
        httpController.sendHttpGetAsync("", urlProvider.getAlLPhoneNumbersUrl() + httpController.encode(getUriParam(f(FIELD_PROFILE_ID, profileID))), null, null
                , new OnServerResponse<ResponseTemplate<ArrayList<MobileNumber>>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<MobileNumber>> response) {
                        // A status of 0 or below is a rejection, and the developer message becomes
                        // the text of the reported exception.
                        if (response.getStatus() <= 0) {
                            onGetAllPhoneNumbersListener.onGetAllMobileNumbersFailed(new Exception(response.getErrorMessage().getDeveloperMessage()));
                        } else {
                            try {
                                // If the data wrapper is missing this throws, and the catch
                                // reports a failure instead of letting the callback crash.
                                ArrayList<MobileNumber> mobileNumbers = response.getData().getRetrieveData();
                                onGetAllPhoneNumbersListener.onGetAllMobileNumbersSuccessfully(mobileNumbers);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onGetAllPhoneNumbersListener.onGetAllMobileNumbersFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        // The listener hears of the failure before any logout starts.
                        onGetAllPhoneNumbersListener.onGetAllMobileNumbersFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<ArrayList<MobileNumber>>>(){}.getType());
    }

    /**
     * Posts a new number for a profile. On success the returned MobileNumber combines the id the
     * server assigned with the caller's own country and number, and it starts unverified and not
     * primary.
     */
    public synchronized static void addMobileNumber(HttpController httpController, final UrlProvider urlProvider, String profileID,
                                                    final String countryIETF, final String mobileNumber,
                                                    final OnAddMobileNumberListener onAddPhoneNumberListener) {
        MobileNumberAddingRequest mobileNumberAddingRequest = new MobileNumberAddingRequest(profileID, countryIETF, mobileNumber);
        httpController.sendHttpPostAsync("", urlProvider.getAddPhoneNumbersUrl(), null, mobileNumberAddingRequest
                , new OnServerResponse<ResponseTemplate<Object>>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate<Object> response) {
                        if (response.getStatus() <= 0) {
                            onAddPhoneNumberListener.onAddMobileNumberFailed(new Exception(response.getErrorMessage().getDeveloperMessage()));
                        } else {
                            try {
                                // Untyped data arrives as a map, a number id as a Double. If
                                // MobileID is missing, this throws and the catch reports it as a
                                // failed add.
                                long mobileId = (long) Double.parseDouble(String.valueOf(((LinkedTreeMap) response.getData().getRetrieveData()).get(FIELD_MOBILE_ID)));
                                MobileNumber mobileNumber1 = new MobileNumber(mobileId, countryIETF, mobileNumber, false, false);
                                onAddPhoneNumberListener.onAddMobileNumberSuccessfully(mobileNumber1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onAddPhoneNumberListener.onAddMobileNumberFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        onAddPhoneNumberListener.onAddMobileNumberFailed(ex);
                        handleTokenExpired(ex);
                    }
                }, new TypeToken<ResponseTemplate<Object>>(){}.getType());
    }

    /**
     * Deletes one number, identified only by its MobileID in the encoded query string. On success
     * the listener gets back the same MobileNumber instance together with the server's Boolean. A
     * transport failure here is reported but never triggers logout.
     */
    public synchronized static void deleteMobileNumber(HttpController httpController, final UrlProvider urlProvider,
                                                       final MobileNumber mobileNumber, final OnDeleteMobileNumberListener onDeleteMobileNumber) {
        httpController.sendHttpDeleteAsync("", urlProvider.getDeletePhoneNumber() + httpController.encode(
                getUriParam(f(FIELD_MOBILE_ID, String.valueOf(mobileNumber.getMobileID())))
                ), new HashMap<>(), new OnServerResponse<ResponseTemplate<Boolean>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Boolean> response) {
                if (response.getStatus() <= 0) {
                    onDeleteMobileNumber.onDeleteMobileNumberFailed(new Exception(response.getErrorMessage().getDeveloperMessage()));
                } else {
                    try {
                        Boolean isDeleted = response.getData().getRetrieveData();
                        onDeleteMobileNumber.onDeleteMobileNumberSuccessfully(mobileNumber, isDeleted);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onDeleteMobileNumber.onDeleteMobileNumberFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onDeleteMobileNumber.onDeleteMobileNumberFailed(ex);
            }
        }, new TypeToken<ResponseTemplate<Boolean>>(){}.getType());
    }


    /**
     * Marks a number as primary, identified by the ProfileID and the number's text rather than its
     * MobileID. Any status above 0 counts as success, and the Boolean data is never read. Only the
     * passed object is updated, so other entries in a caller's list keep their old primary flag.
     */
    public synchronized static void setMobileNumberToPrimary(HttpController httpController, final UrlProvider urlProvider, String profileID,
                                                             final MobileNumber mobileNumber, final OnSetMobileNumberToPrimaryListener onSetMobileNumberToPrimaryListener) {
        httpController.sendHttpPutAsync("", urlProvider.getSetPhoneNumberUrl() + httpController.encode(
                getUriParam(
                        f(FIELD_PROFILE_ID, profileID)
                        ,f(FIELD_MOBILE_NUMBER, mobileNumber.getMobileNumber())
                )
        ), new HashMap<>(), null, new OnServerResponse<ResponseTemplate<Boolean>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Boolean> response) {
                if (response.getStatus() <= 0) {
                    onSetMobileNumberToPrimaryListener.onSetMobileNumberToPrimaryFailed(new Exception(response.getErrorMessage().getDeveloperMessage()));
                } else {
                    try {
                        // Setting the flag before notifying means the listener already sees the
                        // number marked primary.
                        mobileNumber.setPrimary(true);
                        onSetMobileNumberToPrimaryListener.onSetMobileNumberToPrimarySuccessfully(mobileNumber.getMobileID());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSetMobileNumberToPrimaryListener.onSetMobileNumberToPrimaryFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onSetMobileNumberToPrimaryListener.onSetMobileNumberToPrimaryFailed(ex);
            }
        }, new TypeToken<ResponseTemplate<Boolean>>(){}.getType());
    }


    /**
     * Logs the user out when a failure is a ServerException. Every ServerException counts,
     * whatever its cause, and any other exception type returns without action.
     */
    private static void handleTokenExpired(Exception ex)
    {
        if(!(ex instanceof ServerException))
            return;

        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

}
