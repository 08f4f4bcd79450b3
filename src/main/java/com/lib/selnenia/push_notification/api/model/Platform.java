package com.lib.selnenia.push_notification.api.model;

/**
 * One platform known to the push server (APICalls.getPlatforms). The library only passes the
 * list on, so it reads no field of it.
 */
public class Platform {
}
