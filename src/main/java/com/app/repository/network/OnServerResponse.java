/*
 * Typed callback: success delivers a response of type T, failure an exception.
 */
package com.app.repository.network;

public interface OnServerResponse<T> {

    void onSuccess(HttpController httpController, T response);

    void onFailed(HttpController httpController, Exception e);

}
