/*
 * Callback for a follow request, reporting only the tag on success and the tag plus an exception
 * on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestFollow {
    public void onRequestFollowPlayListSucceed(String requestTag);

    public void onRequestFollowPlayListFailed(String requestTag, Exception e);
}
