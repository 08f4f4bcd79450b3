/*
 * Callback that receives the unparsed string reply or the failure, with its controller.
 */
package com.app.repository.network;

public interface OnServerRawResponse {

    void onSuccess(HttpController httpController, String response);

    void onFailed(HttpController httpController, Exception e);

}
