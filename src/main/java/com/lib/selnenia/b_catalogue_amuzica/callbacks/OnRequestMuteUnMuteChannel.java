/*
 * Callback for muting or unmuting a channel: success reports a key and a boolean status, and
 * failure reports only the tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestMuteUnMuteChannel {

    void onRequestMuteUnMuteChannelSucceed(String requestTag,String key, boolean status);

    void onRequestMuteUnMuteChannelFailed(String requestTag);
}
