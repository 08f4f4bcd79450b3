/*
 * Supplies the catalogue library with endpoint URLs by joining fixed paths onto base addresses
 * taken from ApplicationContext. Three bases are captured as fields when an instance is built: the
 * v1 API root, the v2 API root and a separate samples server. Each getter concatenates one path
 * onto one base. Most endpoints use the v1 root, channel messages and future unread messages use
 * v2, and channel samples use the samples server.
 */
package com.selnenia.shababtv.modules.main;

import com.selnenia.shababtv.ApplicationContext;
import com.lib.selnenia.b_catalogue_amuzica.UrlProvider;

public class CatalogUrlProvider implements UrlProvider {
    /**
     * Evaluated once per instance, so an existing provider does not see a later change to
     * ApplicationContext.BASE_URL; if BASE_URL is "B", this field is "B/api/v1".
     */
    final String catalogBaseUrl = ApplicationContext.BASE_URL+ "/api/v1";
    final String catalogBaseUrl2 = ApplicationContext.BASE_URL+ "/api/v2";
    /**
     * Endpoints on this base carry no /api version segment.
     */
    final String samplesBaseUrl = ApplicationContext.SAMPLES_BASE_URL;

    @Override
    public String getUrl_requestCollectionsByCategory() {
        return catalogBaseUrl + "/Catalog/Collection/ByCategoryID";
    }

    @Override
    public String getUrl_requestSectionsByCollectionID() {
        return catalogBaseUrl + "/Catalog/Collection/Section";
    }

    @Override
    public String getUrl_requestSongsByListID() {
        return catalogBaseUrl + "/Catalog/c2/Lists/All";
    }

    @Override
    public String getUrl_requestLatestRelease() {
        return catalogBaseUrl + "/Catalog/c2/Artist/LatestReleases";
    }

    @Override
    public String getUrl_requestArtistAlbum() {
        // Returns the same URL as getUrl_requestAlbumByArtistID.
        return catalogBaseUrl + "/Catalog/c2/Artist/Albums";
    }

    @Override
    public String getUrl_requestFollowPlayList() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Playlist/Follow";
    }

    @Override
    public String getUrl_requestAllBanners() {
        return catalogBaseUrl + "/Catalog/c2/Banner/All";
    }

    @Override
    public String getUrl_requestFollowArtist() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Artist/Follow";
    }

    @Override
    public String getUrl_requestAlbumDetails() {
        return catalogBaseUrl + "/Catalog/c2/Album/Details";
    }

    @Override
    public String getUrl_requestAllCatalogs() {
        return catalogBaseUrl + "/Catalog/All";
    }

    @Override
    public String getUrl_requestCatalogHomeDetail() {
        return catalogBaseUrl + "/Catalog/Collection/Home/Details";
    }

    @Override
    public String getUrl_requestLikeAlbum() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Album/Like";
    }

    @Override
    public String getUrl_requestLikeSong() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Song/Like";
    }

    @Override
    public String getUrl_requestCreatePlaylist() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Playlist";
    }

    @Override
    public String getUrl_requestSongsByCustomListID() {
        return catalogBaseUrl + "/Catalog/c2/UserProfile/Song/Playlist";
    }

    @Override
    public String getUrl_requestSearch() {
        return catalogBaseUrl + "/Catalog/FreeSearch";
    }

    @Override
    public String getUrl_requestRalvarelPlayListDetails() {
        return catalogBaseUrl + "/Catalog/c1/List";
    }

    @Override
    public String getUrl_requestCategoriesByCatalogID() {
        return catalogBaseUrl + "/Catalog/Category/All/ByCatalogID";
    }

    @Override
    public String getUrl_requestListByCategoryID() {
        return catalogBaseUrl + "/Catalog/c1/List/ByCategoryID";
    }

    @Override
    public String getUrl_requestSongBySongID() {
        return catalogBaseUrl + "/Catalog/c2/Song";
    }

    @Override
    public String getUrl_requestSubscribeToPlaylist() {
        return catalogBaseUrl + "/Catalog/c1/UserProfile/Channel/Subscribe";
    }

    @Override
    public String getUrl_requestUnsubscribeToPlaylist() {
        return catalogBaseUrl + "/Catalog/c1/UserProfile/Channel/Unsubscribe";
    }

    @Override
    public String getUrl_requestAlbumByArtistID() {
        // Identical to getUrl_requestArtistAlbum; both resolve to the v1 Artist/Albums path.
        return catalogBaseUrl + "/Catalog/c2/Artist/Albums";
    }

    @Override
    public String getUrl_requestAllSubscribedChannels() {
        return catalogBaseUrl+ "/Catalog/c1/UserProfile/Channel";
    }

    @Override
    public String getUrl_requestSendMessage() {
        return catalogBaseUrl + "/Catalog/c1/Message/Send";
    }

    @Override
    public String getUrl_requestSendGiftMessage() {
        return catalogBaseUrl + "/Catalog/c1/Message/Send/Gift/Multiple/Channel";
    }

    @Override
    public String getUrl_requestChannelMessages() {
        // Uses the v2 root, unlike getUrl_requestChannelVipMessages, which stays on v1.
        return catalogBaseUrl2 + "/Catalog/c1/Message/Latest";
    }

    @Override
    public String getUrl_requestChannelVipMessages() {
        return catalogBaseUrl+ "/Catalog/c1/Message/Latest/VIP";
    }

    @Override
    public String getUrl_requestSendVIPMessage() {
        return catalogBaseUrl + "/Catalog/c1/Message/Send/VIP/Multiple/Channel";
    }

    @Override
    public String getUrl_requestInteractiveChannelsByItem() {
        return catalogBaseUrl+ "/Catalog/c1/List/Interactive";
    }

    @Override
    public String getUrl_requestChannelSamples() {
        // Points at a handler on the samples server rather than the catalogue API, so the /api
        // version prefix does not apply.
        return samplesBaseUrl + "/GetDirectoryFiles.ashx";
    }

    @Override
    public String getUrl_requestSendReferrals() {
        // Sits under /Promotion rather than /Catalog but still uses the v1 root.
        return catalogBaseUrl + "/Promotion/Referral/Many";
    }

    @Override
    public String getUrl_requestSendMessageWithFile() {
        return catalogBaseUrl + "/Catalog/c1/Message/Send/WithFile";
    }

    @Override
    public String getUrl_requestLazyCatalogs() {
        return catalogBaseUrl + "/Catalog/Data";
    }

    @Override
    public String getUrl_requestUnreadMessages() {
        // This is the v1 form of the unread-messages endpoint; getUrl_requestFutureUnreadMessages
        // returns the same path under v2.
        return catalogBaseUrl + "/Catalog/c1/Message/Unread";
    }

    @Override
    public String getUrl_requestFutureUnreadMessages() {
        // Rebuilds the v2 root inline rather than using catalogBaseUrl2, so it reads BASE_URL at
        // call time; the result is the unread-messages path under /api/v2.
        return ApplicationContext.BASE_URL + "/api/v2" + "/Catalog/c1/Message/Unread";
    }

    @Override
    public String getUrl_getIsChannelSubscribed() {
        return catalogBaseUrl + "/Subscription/Profile/ByListID";
    }

}
