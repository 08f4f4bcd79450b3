package com.lib.selnenia.push_notification.api.model;

/**
 * One language offered by the push server (APICalls.getLanguages). The library only passes the
 * list on, so it reads no field of it.
 */
public class Language {
}
