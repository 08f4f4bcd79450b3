/*
 * Single-method callback passed to each CheckVersionListener decision method.
 */
package com.lib.selnenia.push_notification.api.listener;

public interface OnActionTaken {
	void onActionTaken();
}
