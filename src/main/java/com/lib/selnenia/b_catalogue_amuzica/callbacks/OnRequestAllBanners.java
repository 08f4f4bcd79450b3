/*
 * Callback for the banner request, passing the whole BannersMainModel on success or the exception
 * on failure, each with its tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.BannersMainModel;

public interface OnRequestAllBanners {

    void onRequestAllBannersSucceed(String requestTag, BannersMainModel data);

    void onRequestAllBannersFailed(String requestTag, Exception e);
}
