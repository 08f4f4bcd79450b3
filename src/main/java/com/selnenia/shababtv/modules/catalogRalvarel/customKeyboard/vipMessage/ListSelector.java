/*
 * A single int accessor; the one constant choice in VIPMessagesFragment returns 1.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage;

/**
 * A choice of the VIP keyboard; its value is sent as the message number of the VIP message.
 */
public interface ListSelector {
    int getValue();
}
