/*
 * Callback that MessageManager invokes, without arguments, on each notification.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.messaging;

public interface OnMessageReceive {

    void onMessageReceived();
}
