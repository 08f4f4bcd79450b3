/*
 * Reports an authentication attempt to the server, with the IP address and the success flag, as an
 * asynchronous PUT through HttpController, and passes the outcome to the listener. The body map
 * goes as the fourth argument, and ApiAuthenticationResponse is the type the reply is parsed into.
 * A reply whose status is zero or below becomes a failure whose message is the server's developer
 * message. Transport errors are forwarded to the listener, and a ServerException also logs the
 * user out.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.BaseActivity;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.HashMap;
import java.util.Map;

public class ApiAddAuthentication {

    private static final String FIELD_IP_ADDRESS = "IpAddress";
    private static final String FIELD_IS_SUCCESSFULL = "IsSuccessful";

    public static synchronized void addAuthentication(HttpController httpController, UrlProvider urlProvider, String ipAddress, boolean isSuccessful,
                                                      OnAddAuthenticationListener onAddAuthenticationListner) {

        HashMap<String, Object> jsonBody = new HashMap<>();
        jsonBody.put(FIELD_IP_ADDRESS, (ipAddress));
        jsonBody.put(FIELD_IS_SUCCESSFULL, isSuccessful);

        httpController.sendHttpPutAsync("",
                urlProvider.getAddAuthenticationUrl(),
                null, jsonBody,
                new OnServerResponse<ApiAuthenticationResponse>() {
                    @Override
                    public void onSuccess(HttpController httpController, ApiAuthenticationResponse response) {

                        // The HTTP call itself succeeded here. The Status field in the body
                        // decides the outcome, and any value of zero or below counts as failure.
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
                        // The listener is told of the failure before the logout runs.
                        handleTokenExpired(e);
                    }
                },
                ApiAuthenticationResponse.class);
    }

    private static void handleTokenExpired(Exception e) {

        // Errors that are not ServerException, such as network errors, leave the user logged in.
        if (!(e instanceof ServerException))
            return;

        try
        {
            // Exceptions from logout are caught and printed, so the failure callback never throws
            // out of this path.
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
