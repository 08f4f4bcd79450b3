/*
 * Has no fields or methods; nothing in it runs.
 */
package com.ralvarel.selnenia.b_profile.api_handler.authentication;

public class SessionTrigger {
}
