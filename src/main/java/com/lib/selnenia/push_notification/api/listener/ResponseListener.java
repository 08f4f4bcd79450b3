/*
 * Generic callback receiving either a response of type T or an error text.
 */
package com.lib.selnenia.push_notification.api.listener;

public interface ResponseListener<T> {

	void Success(T response);
	void failure(String errorDescription);
}
