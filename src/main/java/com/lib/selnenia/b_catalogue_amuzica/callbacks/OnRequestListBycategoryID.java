/*
 * Callback for the lists within a category: both methods carry the Category beside the tag, with
 * success adding the PlayList results and failure adding the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Category;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

public interface OnRequestListBycategoryID {
    public void onRequestListByCategoryIDSucceed(String requestTag, Category category, ArrayList<PlayList> playLists);

    public void onRequestListByCategoryIDFailed(String requestTag, Category category, Exception e);
}
