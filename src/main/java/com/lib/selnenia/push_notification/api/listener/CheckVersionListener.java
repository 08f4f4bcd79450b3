/*
 * Callbacks for a version check's outcomes: four decisions, each given a String and an
 * OnActionTaken, plus a failure with a description.
 */
package com.lib.selnenia.push_notification.api.listener;

public interface CheckVersionListener {
	
	void forceUpdate(String c, OnActionTaken actionTaken);

	void optionalUpdate(String c, OnActionTaken actionTaken);

	void allowAccess(String c, OnActionTaken actionTaken);
	
	void denyAccess(String c, OnActionTaken actionTaken);

	void failure(String errorDescription);
}
