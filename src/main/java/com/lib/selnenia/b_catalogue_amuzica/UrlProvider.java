package com.lib.selnenia.b_catalogue_amuzica;

/**
 * Each getter supplies the endpoint address for one request kind, so another server can be
 * targeted by swapping the implementation.
 */
public interface UrlProvider {
    public String getUrl_requestAllCatalogs();//get all catalogs

    public String getUrl_requestLazyCatalogs();// get All Catalogs menu

    public String getUrl_requestCatalogHomeDetail();// get All Catalogs details

    public String getUrl_requestAllBanners();//get main/category/catalog home screen Banners Browse

    public String getUrl_requestCategoriesByCatalogID();//get all Catalogs/Categories

    public String getUrl_requestListByCategoryID();//get all lists [Artists/Custom Lists] by Category

    public String getUrl_requestAlbumDetails();//get all album details

    public String getUrl_requestArtistAlbum();//get Artist Album data

    public String getUrl_requestCreatePlaylist();//Create new playlist

    public String getUrl_requestFollowArtist();//Follow artist

    public String getUrl_requestFollowPlayList();//Follow playlist

    public String getUrl_requestSongBySongID();//get song by song ID

    public String getUrl_requestSongsByListID();// get songs by list id

    public String getUrl_requestSongsByCustomListID();// get songs by custom list id

    public String getUrl_requestRalvarelPlayListDetails();// get detail for Ralvarel PlayList

    public String getUrl_requestLatestRelease();// get Latest Released

    public String getUrl_requestSearch();// get the search result for albums/cusomtlists/artists related to the keyword

    public String getUrl_requestLikeAlbum();//update album like with album's id

    public String getUrl_requestLikeSong();//update song like with song's id

    public String getUrl_requestSendReferrals();// send referrals

    public String getUrl_getIsChannelSubscribed();//check if channel is subscribed

    public String getUrl_requestAllSubscribedChannels();//get all subscribed channels

    public String getUrl_requestSubscribeToPlaylist();//address for subscribing to a playlist

    public String getUrl_requestUnsubscribeToPlaylist();//address for Unsubscribing from a playlist

    public String getUrl_requestChannelMessages();//Retrieves available channel video messages

    public String getUrl_requestChannelSamples();//Retrieves available channel sample video messages

    public String getUrl_requestUnreadMessages();//checks unread messages

    public String getUrl_requestSendMessage();//send a message

    public String getUrl_requestSendMessageWithFile();//send a message with media file

    /**
     * Address for fetching the playlists of interactive channels tied to an item.
     */
    public String getUrl_requestInteractiveChannelsByItem();

    public String getUrl_requestFutureUnreadMessages();//retrieve future unread messages

    /**
     * Address for sending a gift message.
     */
    public String getUrl_requestSendGiftMessage();

    /**
     * Address for fetching VIP channel messages.
     */
    public String getUrl_requestChannelVipMessages();

    /**
     * Address for sending a VIP message.
     */
    public String getUrl_requestSendVIPMessage();

    /**
     * Address for fetching the collections of a category.
     */
    public String getUrl_requestCollectionsByCategory();

    /**
     * Address for fetching the sections of a collection.
     */
    public String getUrl_requestSectionsByCollectionID();

    /**
     * Address for fetching the albums of an artist.
     */
    public String getUrl_requestAlbumByArtistID();

}
