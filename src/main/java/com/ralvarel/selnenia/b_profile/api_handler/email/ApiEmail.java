/*
 * Sends the profile email requests: list, add, delete and set-as-primary. Each method builds the
 * URL or request body, captures the generic response type with a Gson TypeToken, and sends it
 * asynchronously through HttpController. A response with status above zero goes to the listener's
 * success method; anything else goes to its failed method with the server's developer message.
 * Transport failures reach the failed method first and then handleTokenExpired, which logs the
 * user out on a ServerException.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiEmail extends API {

    private static final String FIELD_PROFILE_ID = "ProfileID";
    private static final String FIELD_EMAIL_ID = "EmailID";


    /**
     * All four methods are synchronized on the ApiEmail class, so only one of them builds and
     * starts a request at a time. The parameter string is encoded by the controller before being
     * appended to the list URL. Unlike the other three methods, this one declares throws
     * Exception.
     */
    public synchronized static void getEmailsByProfileID(HttpController httpController, UrlProvider urlProvider, String profileID, final OnGetAllEmailsListener onGetAllEmailsListener) throws Exception {
        String uriParams = getUriParam(f(FIELD_PROFILE_ID, profileID));
        String uri = urlProvider.getAlLEmailsUrl() + httpController.encode(uriParams);

        // The anonymous subclass keeps the full generic type at runtime, so the body is parsed as
        // ResponseTemplate of ArrayList of Email.
        Type type = new TypeToken<ResponseTemplate<ArrayList<Email>>>() {
        }.getType();


        httpController.sendHttpGetAsync("", uri, (HashMap<String, String>) null, null, new OnServerResponse<ResponseTemplate<ArrayList<Email>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Email>> responseData) {
                if (responseData.getStatus() > 0) {
                    try {
                        // A failure reading the data, or an exception thrown by the success
                        // callback itself, is routed to the failed callback, so a listener can
                        // receive both calls.
                        onGetAllEmailsListener.onGetAllEmailsSuccessfully(responseData.getData().getRetrieveData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetAllEmailsListener.onGetAllEmailsFailed(e);
                    }
                } else {
                    // For status zero or below, the error's developer message becomes the
                    // exception text.
                    onGetAllEmailsListener.onGetAllEmailsFailed(new Exception(responseData.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception err) {
                onGetAllEmailsListener.onGetAllEmailsFailed(err);
                // The listener is told first; a logout, if any, follows.
                handleTokenExpired(err);
            }
        }, type);
    }

    /**
     * Posts the profile id and new address as the request body. The new Email is built locally
     * from the address and the id the server returns, not read back from the server.
     */
    public synchronized static void addEmail(HttpController httpController, UrlProvider urlProvider, String profileID, String newEmailAddress, final OnAddEmailListener onAddEmailListener) {
        EmailAddingRequest emailAddingRequest = new EmailAddingRequest(profileID, newEmailAddress);

        Type type = new TypeToken<ResponseTemplate<Object>>() {
        }.getType();


        httpController.sendHttpPostAsync("", urlProvider.getAddEmailsUrl(), (HashMap<String, String>) null, emailAddingRequest, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseData) {
                if (responseData.getStatus() > 0) {
                    try {
                        // Untyped data comes back from Gson as a LinkedTreeMap; a number id
                        // arrives as a Double such as 12.0.
                        LinkedTreeMap object = (LinkedTreeMap) responseData.getData().getRetrieveData();
                        // Going through a string handles whatever numeric type the id arrives as:
                        // 12.0 becomes "12.0", then 12L. A missing key gives "null", so parsing
                        // throws NumberFormatException, and data that is not a map throws
                        // ClassCastException; both reach onAddEmailFailed.
                        long emailID = (long) Double.parseDouble(String.valueOf(object.get(FIELD_EMAIL_ID)));
                        Email addedEmail = new Email(emailID, newEmailAddress, false, false);
                        onAddEmailListener.onAddEmailSuccessfully(addedEmail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onAddEmailListener.onAddEmailFailed(e);
                    }
                } else {
                    onAddEmailListener.onAddEmailFailed(new Exception(responseData.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception err) {
                onAddEmailListener.onAddEmailFailed(err);
                handleTokenExpired(err);
            }
        }, type);
    }

    /**
     * Deletes by the email's id and, on success, hands back the same Email object that was passed
     * in rather than anything from the response.
     */
    public synchronized static void deleteEmail(HttpController httpController, UrlProvider urlProvider, Email email, final OnDeleteEmailListener onDeleteEmail) {
        String uriParams = getUriParam(f(FIELD_EMAIL_ID, String.valueOf(email.getEmailID())));
        String uri = urlProvider.getDeleteEmail() + httpController.encode(uriParams);

        Type type = new TypeToken<ResponseTemplate<Object>>() {
        }.getType();


        // An empty header map is passed here, not null as in the other calls.
        httpController.sendHttpDeleteAsync("", uri, new HashMap<String, String>(), new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseData) {
                if (responseData.getStatus() > 0) {
                    try {
                        onDeleteEmail.onDeleteEmailSuccessfully(email);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onDeleteEmail.onDeleteEmailFailed(e);
                    }
                } else {
                    onDeleteEmail.onDeleteEmailFailed(new Exception(responseData.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception err) {
                onDeleteEmail.onDeleteEmailFailed(err);
                handleTokenExpired(err);
            }
        }, type);
    }


    /**
     * Sends a PUT with the email's id in the query string and no body; success passes back the
     * caller's Email object unchanged.
     */
    public synchronized static void setEmailToPrimary(HttpController httpController, UrlProvider urlProvider, Email email, final OnSetEmailToPrimaryListener onSetEmailToPrimaryListener) {
        String uriParams = getUriParam(f(FIELD_EMAIL_ID, String.valueOf(email.getEmailID())));
        String uri = urlProvider.getSetEmailToPrimaryUrl() + httpController.encode(uriParams);

        Type type = new TypeToken<ResponseTemplate<Object>>() {
        }.getType();


        httpController.sendHttpPutAsync("", uri, null, null, new OnServerResponse<ResponseTemplate<Boolean>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Boolean> responseData) {
                if (responseData.getStatus() > 0) {
                    try {
                        onSetEmailToPrimaryListener.onSetEmailToPrimarySuccessfully(email);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSetEmailToPrimaryListener.onSetEmailToPrimaryFailed(e);
                    }
                } else {
                    onSetEmailToPrimaryListener.onSetEmailToPrimaryFailed(new Exception(responseData.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception error) {
                onSetEmailToPrimaryListener.onSetEmailToPrimaryFailed(error);
                handleTokenExpired(error);
            }
        }, type);
    }

    /**
     * Only a ServerException triggers logout, through the current activity; other errors are
     * ignored here. An exception from logout itself is printed and swallowed, so it cannot escape
     * the response callback.
     */
    private static void handleTokenExpired(Exception e) {
        if (e instanceof ServerException) {
            try {
                UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    private static class EmailAddingRequest implements Serializable {
        @SerializedName(FIELD_PROFILE_ID)
        @Expose
        private String profileID;
        @SerializedName("EmailAddress")
        @Expose
        private String Email;

        EmailAddingRequest(String profileID, String newEmailAddress) {
            this.profileID = profileID;
            this.Email = newEmailAddress;
        }
    }

}
