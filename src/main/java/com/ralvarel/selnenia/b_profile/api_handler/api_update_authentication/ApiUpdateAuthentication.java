/*
 * Sends an authentication record to the add-authentication URL as an asynchronous PUT, in one of
 * two layouts. addAuthentication sends the IP address and the success flag in a JSON body, with
 * the user ID as a query parameter. updateAuthentication sends an empty body and puts all three
 * values in one query string. Both handle the reply the same way. A Status of zero or below fails
 * with the server's developer message. Transport errors go to the listener, and a ServerException
 * also triggers handleTokenExpired, which logs the user out. Both methods are synchronized on the
 * class, which guards only the request submission and not the callbacks.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_update_authentication;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.BaseActivity;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication.ApiAuthenticationResponse;
import com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication.OnAddAuthenticationListener;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.HashMap;
import java.util.Map;

public class ApiUpdateAuthentication {

    private static final String FIELD_USER_ID = "UserID";
    private static final String FIELD_IP_ADDRESS = "IpAddress";
    private static final String FIELD_IS_SUCCESSFULL = "IsSuccessful";

    public static synchronized void addAuthentication(HttpController httpController, UrlProvider urlProvider, String userID, String ipAddress, boolean isSuccessful,
                                                      OnAddAuthenticationListener onAddAuthenticationListner) {

        HashMap<String, Object> jsonBody = new HashMap<>();

        jsonBody.put(FIELD_IP_ADDRESS, (ipAddress));
        jsonBody.put(FIELD_IS_SUCCESSFULL, (isSuccessful));


        // For a user ID of 42, the URL becomes the base URL followed by "?UserID=" and the encoded
        // ID. Only the value passes through httpController.encode, so the '?' and '=' stay
        // literal.
        httpController.sendHttpPutAsync("",
                urlProvider.getAddAuthenticationUrl()+"?"+FIELD_USER_ID+"="+httpController.encode((userID)),
                null, jsonBody,
                new OnServerResponse<ApiAuthenticationResponse>() {
                    @Override
                    public void onSuccess(HttpController httpController, ApiAuthenticationResponse response) {

                        if (response.getStatus() <= 0)
                        {
                            Exception exception = new Exception(response.getErrorMessage().getDeveloperMessage());
                            onAddAuthenticationListner.onAddAuthenticationFailed(exception);
                            return;
                        }
                        onAddAuthenticationListner.onAddAuthenticationSuccessfully();

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        onAddAuthenticationListner.onAddAuthenticationFailed(e);
                        handleTokenExpired(e);
                    }
                },
                ApiAuthenticationResponse.class);
    }

    public static synchronized void updateAuthentication(HttpController httpController, UrlProvider urlProvider, String userID, String ipAddress, boolean isSuccessful,
            OnAddAuthenticationListener onAddAuthenticationListner) {

        // The body map stays empty, because all the data for this call travels in the URL.
        HashMap<String, Object> jsonBody = new HashMap<>();
        String requestBody = String.format("?%s=%s&%s=%s&%s=%s", FIELD_USER_ID, userID, FIELD_IP_ADDRESS, ipAddress, FIELD_IS_SUCCESSFULL, isSuccessful? "true":"false");

        httpController.sendHttpPutAsync("",
                urlProvider.getAddAuthenticationUrl() +httpController.encode(requestBody),
                null, jsonBody,
                new OnServerResponse<ApiAuthenticationResponse>() {
                    @Override
                    public void onSuccess(HttpController httpController, ApiAuthenticationResponse response) {

                        // Same rule as in addAuthentication: the Status in the body decides the
                        // outcome, and zero or below is a failure.
                        if (response.getStatus() <= 0)
                        {
                            Exception exception = new Exception(response.getErrorMessage().getDeveloperMessage());
                            onAddAuthenticationListner.onAddAuthenticationFailed(exception);
                            return;
                        }
                        onAddAuthenticationListner.onAddAuthenticationSuccessfully();

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The listener learns of the failure first, and the logout check runs
                        // after it.
                        onAddAuthenticationListner.onAddAuthenticationFailed(e);
                        handleTokenExpired(e);
                    }
                },
                ApiAuthenticationResponse.class);
    }

    /**
     * Only a ServerException leads to logout. Exceptions from logout are printed and never
     * rethrown into the callback.
     */
    private static void handleTokenExpired(Exception e) {
        if (!(e instanceof ServerException))
            return;

        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
