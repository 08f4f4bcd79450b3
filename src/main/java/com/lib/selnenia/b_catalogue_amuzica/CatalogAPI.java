/*
 * Gateway from app screens to the catalogue, playlist, channel and messaging endpoints. Each
 * public request method builds a URL from UrlProvider, an optional body and a Gson type token,
 * then hands them to the shared HttpController with the caller's request code and reports the
 * parsed reply to a per-request listener. The singleton must get its controller, URL provider,
 * repository and two JSON URLs through init before any request. Like and follow calls also record
 * IDs in the local repository, which the liked-ID getters read back. Most failure paths tell the
 * listener first, then log the user out on a ServerException.
 */
package com.lib.selnenia.b_catalogue_amuzica;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.repository.network.FileToUpload;
import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnChannelMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnFutureUnreadMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnGiftMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnInteractiveChannelsByItem;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnIsChannelSubscribed;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnMessageSend;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAlbumDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAllBanners;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAllSubscribedChannels;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestArtistAlbum;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestChannelSamples;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCategoriesByCatalogID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCollectionByCategory;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCreatePlaylist;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestListBycategoryID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestMuteUnMuteChannel;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSearch;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSectionsByCollectionID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSendReferrals;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongBySongID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongsByArtistID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongsByListID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSubscribeToPlaylist;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestUnreadMessages;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestUnsubscribeToPlaylist;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestalbumByArtistID;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnVIPMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.AllSubscribedChannelsResponse;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.ArtistAlbum;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.ArtistAlbumsResponse;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.InteractiveChannelsByItemResponse;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.SampleVideoResponse;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.SearchResponse;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DbRepository;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;
import com.lib.selnenia.b_catalogue_amuzica.model.Album;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;
import com.lib.selnenia.b_catalogue_amuzica.model.Catalog;
import com.lib.selnenia.b_catalogue_amuzica.model.Category;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;
import com.lib.selnenia.b_catalogue_amuzica.model.IsSubscribed;
import com.lib.selnenia.b_catalogue_amuzica.model.LiveStreamURLObj;
import com.lib.selnenia.b_catalogue_amuzica.model.MNC_MCCRsp;
import com.lib.selnenia.b_catalogue_amuzica.model.MNC_MCCRspArray;
import com.lib.selnenia.b_catalogue_amuzica.model.Message;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.b_catalogue_amuzica.model.PlaylistCreationRequest;
import com.lib.selnenia.b_catalogue_amuzica.model.ReferralRequest;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.BannersMainModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request state: each call builds its URL, body and type token in local variables, so
 * only the collaborators set by init are shared between requests.
 */
public class CatalogAPI {
    /**
     * These are the JSON body keys used by the request builders; several methods write the same
     * keys as literals ("ChannelID", "ProfileID", "WalletID"), so renaming a constant does not
     * change those bodies.
     */
    private static final String TAG_LIST_ID = "ListID";
    private static final String TAG_ALBUM_ID = "AlbumID";
    private static final String TAG_SONG_ID = "SongID";
    private static final String TAG_ARTIST_ID = "ArtistID";
    private static final String TAG_ITEM_ID = "ItemID";
    private static final String TAG_MESSAGE_NUMBER = "MessageNumber";
    private static final String TAG_TITLE = "Title";
    private static final String TAG_IS_USER_ITEM = "IsUserItem";
    private static final String TAG_LIST_MESSAGES = "listOfMessages";
    private static final String TAG_PLAYLIST = "Playlist";
    private static final String TAG_PROFILE_ID = "ProfileID";
    private static final String TAG_FOLLOW = "Follow";
    private static final String TAG_LIKE = "Like";
    private static final String TAG_WALLET_ID = "WalletID";
    private static final String TAG_CHANNEL_ID = "ChannelID";
    private static final String TAG_DIRECTORY_PATH = "DirectoryPath";
    private static final String TAG_USERNAME = "username";
    private static final String TAG_PASSWORD = "password";
    private static final String REFERRAL_LIST = "ReferralList";


    /**
     * Created lazily by getInstance. The three collaborators below stay null until init runs, so a
     * request made before init fails with a NullPointerException as soon as it touches one of
     * them.
     */
    private static CatalogAPI instance;
    private HttpController httpController;
    private UrlProvider urlProvider;
    private DbRepository dbRepository;

    /**
     * Public and mutable; init fills both from the backend_base_url string resource, so they are
     * null before init and any caller can overwrite them afterwards.
     */
    public String MNC_MCC_API;
    public String LIVE_STREAM_URL;

    /**
     * Private, so instances come only from getInstance.
     */
    private CatalogAPI() {
    }

    /**
     * Fetches the JSON at MNC_MCC_API with an empty request code, no headers and no parameters,
     * through the overload without cache settings. The whole body is parsed straight into
     * MNC_MCCRspArray rather than a ResponseTemplate, so no status or toast handling applies. The
     * failure branch is empty, so the listener is called only with a parsed reply.
     */
    public void GetMncMcc(MncMccResponseListener mncMccResponseListener) throws Exception {
        TypeToken<MNC_MCCRspArray> token = new TypeToken<MNC_MCCRspArray>() {
        };

        HashMap<String, Object> param = null;
        httpController.sendHttpGetAsync("", MNC_MCC_API, null, param, new OnServerResponse<MNC_MCCRspArray>() {
            @Override
            public void onSuccess(HttpController httpController, MNC_MCCRspArray callersList) {
                mncMccResponseListener.onMncMccResponse(callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {

            }
        }, token.getType());

    }

    /**
     * Same pattern as GetMncMcc, but for LIVE_STREAM_URL and with the two fixed headers from
     * addHeaders. The reply is parsed directly into LiveStreamURLObj, and only success reaches the
     * listener.
     */
    public void GetLiveStream(LiveStreamStringUrl liveStreamStringUrlListener) throws Exception {
        HashMap<String, Object> param = null;
        httpController.sendHttpGetAsync("", LIVE_STREAM_URL, addHeaders(null), param, new OnServerResponse<LiveStreamURLObj>() {
            @Override
            public void onSuccess(HttpController httpController, LiveStreamURLObj callersList) {
                liveStreamStringUrlListener.onLiveStreamResponse(callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {

            }
        }, new TypeToken<LiveStreamURLObj>() {
        }.getType());

    }


    /**
     * Callback for GetMncMcc; it receives the parsed array and has no failure method.
     */
    public interface MncMccResponseListener {
        void onMncMccResponse(MNC_MCCRspArray response);
    }

    /**
     * Callback for GetLiveStream; like the one above, it has only a success method.
     */
    public interface LiveStreamStringUrl {
        void onLiveStreamResponse(LiveStreamURLObj response);
    }

    /**
     * Returns the one shared instance, creating it on the first call. The instance can serve
     * requests only after init has been called on it.
     */
    public static CatalogAPI getInstance() {
        if (instance == null) {
            instance = new CatalogAPI();
        }
        return instance;
    }

    /**
     * Must run once before any request method. If backend_base_url holds B, MNC_MCC_API becomes B
     * + "/MncMcc.json" and LIVE_STREAM_URL becomes B + "/Live.json". The repository comes from
     * DefaultDbRepository's own singleton, initialised with the same application.
     */
    public void init(Application application, HttpController httpController, UrlProvider urlProvider) {
        MNC_MCC_API = application.getString(R.string.backend_base_url) + "/MncMcc.json";
        LIVE_STREAM_URL = application.getString(R.string.backend_base_url) + "/Live.json";
        this.httpController = httpController;
        this.urlProvider = urlProvider;
        this.dbRepository = DefaultDbRepository.getInstance().init(application);
    }

    /**
     * Appends "/prodID/profileID" to the provider's base URL and reads a subscription flag from
     * the reply's retrieved data.
     */
    public void isChannelSubscribed(String requestCode, String prodID, String profileID, OnIsChannelSubscribed onIsChannelSubcried) throws Exception {


        String url = urlProvider.getUrl_getIsChannelSubscribed() + "/" + prodID + "/" + profileID;

        TypeToken<ResponseTemplate<IsSubscribed>> token = new TypeToken<ResponseTemplate<IsSubscribed>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<IsSubscribed>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<IsSubscribed> callersList) {

                // The flag arrives as text and is compared case-insensitively, so "TRUE" and
                // "true" both give true and any other text gives false.
                boolean isSubscribed = callersList.getData().getRetrieveData().getSubscribed().equalsIgnoreCase("true") ? true : false;
                onIsChannelSubcried.onIsChannelSubscribedSuccess(isSubscribed);


            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {

                onIsChannelSubcried.onIsChannelSubscribedFailure(ex);

            }
        }, token.getType());


    }


    /**
     * The categories of one catalog, handed on as that catalog with its category list.
     */
    public void requestCategoriesByCatalogID(final String requestCode, final int catalogID, final OnRequestCategoriesByCatalogID onRequestCategoriesByCatalogID) throws Exception {

        // For example, catalogID 4 produces the provider's base URL followed by "/4".
        String url = urlProvider.getUrl_requestCategoriesByCatalogID() + "/" + catalogID;

        TypeToken<ResponseTemplate<ArrayList<Category>>> token = new TypeToken<ResponseTemplate<ArrayList<Category>>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<ArrayList<Category>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Category>> responseTemplate) {
                // A null listener makes the reply a no-op; the same guard opens most callbacks in
                // this class.
                if (onRequestCategoriesByCatalogID == null) return;
                // The server returns only the category list, so a Catalog is rebuilt here from the
                // requested ID and that list before it is handed on.
                Catalog catalog = new Catalog();
                catalog.setCatalogID(catalogID);
                catalog.setLstCategories(responseTemplate.getData().getRetrieveData());
                onRequestCategoriesByCatalogID.onRequestCategoriesByCatalogIDSucceed(requestCode, catalog);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestCategoriesByCatalogID == null) return;
                onRequestCategoriesByCatalogID.onRequestCategoriesByCatalogIDFailed(requestCode, ex);
                // Runs after the listener has been told, so a ServerException first reaches the
                // caller and then logs the user out. Because of the early return above, no logout
                // happens when the listener is null.
                handleTokenExpired(ex);
            }
        }, token.getType());
    }

    public void requestCollectionsByCategory(String requestCode, Category category, OnRequestCollectionByCategory onRequestCollectionByCategory) throws Exception {

        // category must be non-null; its ID is appended as a single path segment.
        String url = urlProvider.getUrl_requestCollectionsByCategory() + "/" + category.getCategoryID();


        TypeToken<ResponseTemplate<ArrayList<Collection>>> token = new TypeToken<ResponseTemplate<ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection>>>() {
        };
        // Uses the overload with a cache lifetime; the duration and unit come from the COLLECTION
        // entry of CacheUnit.CACHE.
        httpController.sendHttpGetAsync(requestCode, url, null, null, CacheUnit.CACHE.COLLECTION.duration, CacheUnit.CACHE.COLLECTION.timeUnit, new OnServerResponse<ResponseTemplate<ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection>> callersList) {
                if (onRequestCollectionByCategory == null) return;
                // The whole template, not only its data, goes to the listener together with the
                // category that was asked for, so the caller can match replies to categories.
                onRequestCollectionByCategory.onRequestCollectionByCategorySucceed(requestCode, category, callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestCollectionByCategory == null) return;
                onRequestCollectionByCategory.onRequestCollectionByCategoryFailed(requestCode, category, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());


    }

    public void requestSectionsByCollectionID(final String requestCode, String collectionID, final OnRequestSectionsByCollectionID onRequestSectionsByCollectionID) throws Exception {


        String url = urlProvider.getUrl_requestSectionsByCollectionID() + "/" + collectionID;

        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, CacheUnit.CACHE.COLLECTION.duration, CacheUnit.CACHE.COLLECTION.timeUnit, new OnServerResponse<ResponseTemplate<ArrayList<LinkedTreeMap<com.lib.selnenia.b_catalogue_amuzica.model.Collection, ArrayList<PlayList>>>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<LinkedTreeMap<com.lib.selnenia.b_catalogue_amuzica.model.Collection, ArrayList<PlayList>>>> callersList) {
                if (onRequestSectionsByCollectionID == null) return;

                showSuccessMessage((ResponseTemplate)callersList);
                // The listener method keeps the collection-by-category name but receives the
                // sections reply together with its request code.
                onRequestSectionsByCollectionID.onRequestCollectionByCategorySucceed(requestCode, callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSectionsByCollectionID == null) return;
                onRequestSectionsByCollectionID.onRequestCollectionByCategoryFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());


    }

    public void requestSongBySongID(final String requestCode, String songID, final OnRequestSongBySongID onRequestSongBySongID) throws Exception {

        // Cache lifetime for single-song lookups, passed to the controller below.
        CacheUnit cached = CacheUnit.CACHE.SONG;

        // addRoute with one argument adds one segment; for example, songID "88" gives the base URL
        // followed by "/88".
        String url = urlProvider.getUrl_requestSongBySongID() + addRoute(songID);

        TypeToken<ResponseTemplate<Song>> token = new TypeToken<ResponseTemplate<Song>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<ResponseTemplate<Song>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Song> callersList) {
                if (onRequestSongBySongID == null) return;
                // Shows a toast only when the reply status is 2 or more; see showSuccessMessage.
                showSuccessMessage(callersList);
                onRequestSongBySongID.onRequestSongBySongIDSucceed(requestCode, callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSongBySongID == null) return;
                onRequestSongBySongID.requestSongBySongIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }
    /**
     * Pages through a custom list using the route "/listID/offset/limit". listID is parsed as a
     * double and truncated to int, so "15.0" and "15" both become 15 and "15.9" becomes 15. A
     * non-numeric string throws NumberFormatException before any request is sent.
     */
    public void requestSongsByCustomListID(final String requestCode, String listID, int offset,int limit, final OnRequestSongsByListID onrequestSongsByListID) throws Exception {
        CacheUnit cached = CacheUnit.CACHE.CUSTOM_LIST;

        String url = urlProvider.getUrl_requestSongsByCustomListID()  + addRoute((int) Double.parseDouble(listID),offset,limit);
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onrequestSongsByListID == null) return;
                showSuccessMessage(responseTemplate);

                // The data is an untyped map; only its "Song" entry is used and the rest of the
                // reply is dropped.
                Object song = ((LinkedTreeMap) responseTemplate.getData().getRetrieveData()).get("Song");

                // Serialising the untyped value back to JSON and parsing it with a Song list type
                // turns Gson's generic maps into Song objects. If "Song" is absent, toJson(null)
                // yields "null" and fromJson returns null, so the listener receives null rather
                // than an empty list.
                Gson gson = new Gson();
                ArrayList<Song> songs = gson.fromJson(gson.toJson(song), new TypeToken<ArrayList<Song>>() {
                }.getType());

                onrequestSongsByListID.onRequestSongsByListIDSucceed(requestCode, songs);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onrequestSongsByListID == null) return;
                onrequestSongsByListID.onRequestSongsByListIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());
    }
    public void requestSongsByListID(final String requestCode, String listID, final OnRequestSongsByListID onrequestSongsByListID) throws Exception {

        // Uses the same truncating double-to-int parse of listID as the custom-list request, but
        // the route has only this one segment.
        String url = urlProvider.getUrl_requestSongsByListID() + "/" + (int) Double.parseDouble(listID);
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };

        // LIST cache settings, shared with requestLatestRelease and requestListByCategoryID.
        httpController.sendHttpGetAsync(requestCode, url, null, null, CacheUnit.CACHE.LIST.duration, CacheUnit.CACHE.LIST.timeUnit, new OnServerResponse<ResponseTemplate<ArrayList<Song>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Song>> responseTemplate) {
                if (onrequestSongsByListID == null) return;
                showSuccessMessage(responseTemplate);
                onrequestSongsByListID.onRequestSongsByListIDSucceed(requestCode, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onrequestSongsByListID == null) return;
                onrequestSongsByListID.onRequestSongsByListIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Reuses the songs-by-artist callback. artistID goes through the same double-to-int parse, and
     * the listener receives the whole template rather than just the song list.
     */
    public void requestLatestRelease(final String requestCode, String artistID, final OnRequestSongsByArtistID onRequestSongsByArtistID) throws Exception {
        String url = urlProvider.getUrl_requestLatestRelease() + "/" + (int) Double.parseDouble(artistID);
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, CacheUnit.CACHE.LIST.duration, CacheUnit.CACHE.LIST.timeUnit, new OnServerResponse<ResponseTemplate<ArrayList<Song>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Song>> responseTemplate) {
                if (onRequestSongsByArtistID == null) return;
                showSuccessMessage(responseTemplate);
                onRequestSongsByArtistID.onRequestSongsByArtistIDSucceed(requestCode, responseTemplate);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSongsByArtistID == null) return;
                onRequestSongsByArtistID.onRequestSongsByArtistIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * album must be non-null. Only its ID goes into the URL, but the object itself is attached to
     * every returned song.
     */
    public void requestAlbumDetails(final String requestCode, Album album, final OnRequestAlbumDetails onRequestAlbumDetails) throws Exception {
        String url = urlProvider.getUrl_requestAlbumDetails() + "/" + album.getAlbumID();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        CacheUnit cached = CacheUnit.CACHE.ALBUM;

        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<ResponseTemplate<LinkedTreeMap>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<LinkedTreeMap> responseTemplate) {
                if (onRequestAlbumDetails == null) return;
                showSuccessMessage(responseTemplate);
                Gson gson = new Gson();

                // The data map holds "Songs" and "Artist"; each is re-serialised and parsed into
                // typed objects through the same Gson round trip used for custom lists.
                Object _songs = ((LinkedTreeMap) responseTemplate.getData().getRetrieveData()).get("Songs");
                ArrayList<Song> lstSongs = gson.fromJson(gson.toJson(_songs), new TypeToken<List<Song>>() {
                }.getType());

                // Each parsed song is pointed at the Album the caller passed in, so all songs
                // share that one instance rather than any album data in the reply.
                for (Song song : lstSongs) {
                    song.setAlbum(album);
                }

                // The listener takes a list of artists, which holds one entry when "Artist" is
                // present and is empty when it is absent.
                ArrayList<Artist> lstArtist = new ArrayList<>();
                Artist artist = gson.fromJson(gson.toJson(((LinkedTreeMap) responseTemplate.getData().getRetrieveData()).get("Artist")), Artist.class);
                if (artist != null)
                    lstArtist.add(artist);

                onRequestAlbumDetails.onRequestAlbumDetailsSucceed(requestCode, lstArtist, lstSongs);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestAlbumDetails == null) return;
                onRequestAlbumDetails.onRequestAlbumDetailsFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Route is "/artistID/start/end" after the usual double-to-int parse of artistID; for example,
     * ("7", 0, 20) gives "/7/0/20". Replies use the ARTIST cache settings.
     */
    public void requestArtistAlbum(final String requestCode, String artistID, int start, int end, final OnRequestArtistAlbum onRequestArtistAlbum) throws Exception {

        String url = urlProvider.getUrl_requestArtistAlbum() + "/" + (int) Double.parseDouble(artistID) + "/" + start + "/" + end;
        TypeToken<ResponseTemplate<ArtistAlbum>> token = new TypeToken<ResponseTemplate<ArtistAlbum>>() {
        };
        CacheUnit cached = CacheUnit.CACHE.ARTIST;

        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<ResponseTemplate<ArtistAlbum>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArtistAlbum> callersList) {
                if (onRequestArtistAlbum == null) return;
                showSuccessMessage(callersList);

                ArrayList<Song> songs = callersList.getData().getRetrieveData().getLstSongs();
                // Missing song or album lists become empty lists, so the listener never receives
                // null for them. The artist, by contrast, is passed on as is and may be null.
                if (songs == null) {
                    songs = new ArrayList<>();
                }

                ArrayList<Album> albums = callersList.getData().getRetrieveData().getLstAlbums();
                if (albums == null) {
                    albums = new ArrayList<>();
                }

                Artist artist = callersList.getData().getRetrieveData().getArtist();


                onRequestArtistAlbum.onRequestSongsByArtistIDSucceed(requestCode, artist, albums, songs);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestArtistAlbum == null) return;
                onRequestArtistAlbum.onRequestSongsByArtistIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());
    }


    /**
     * Posts ListID, Follow and ProfileID, then mirrors the choice in the local repository. Unlike
     * the GET requests, it declares no checked exception.
     */
    public void requestFollowPlayList(final String requestCode, int listID, String profileID, final boolean follow, final OnRequestFollow onRequestFollowPlayList) {

        String url = urlProvider.getUrl_requestFollowPlayList();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_LIST_ID, listID);
        body.put(TAG_FOLLOW, follow);
        body.put(TAG_PROFILE_ID, profileID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestFollowPlayList == null) return;
                showSuccessMessage(responseTemplate);
                onRequestFollowPlayList.onRequestFollowPlayListSucceed(requestCode);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestFollowPlayList == null) return;
                onRequestFollowPlayList.onRequestFollowPlayListFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

        // Runs right after the request is handed to the controller, not in the success callback,
        // so the local state changes even if the server call later fails. getAllLikedPlaylist
        // reflects it at once; the ID is stored as text, so 15 becomes "15".
        if (follow) {
            dbRepository.likePlaylist(listID + "");
        } else {
            dbRepository.unlikePlaylist(listID + "");
        }
    }

    /**
     * Same shape as requestFollowPlayList but with SongID and Like as body keys. The local
     * liked-song set is updated right after sending, whatever the server later answers.
     */
    public void requestLikeSong(String requestCode, int ProductID, String profileID, final boolean like, final OnRequestFollow onRequestFollowPlayList) {

        String url = urlProvider.getUrl_requestLikeSong();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_SONG_ID, ProductID);
        body.put(TAG_LIKE, like);
        body.put(TAG_PROFILE_ID, profileID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestFollowPlayList == null) return;
                showSuccessMessage(responseTemplate);
                onRequestFollowPlayList.onRequestFollowPlayListSucceed(requestCode);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestFollowPlayList == null) return;
                onRequestFollowPlayList.onRequestFollowPlayListFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

        if (like) {
            dbRepository.likeSong(ProductID + "");
        } else {
            dbRepository.unlikeSong(ProductID + "");
        }

    }

    /**
     * Unlike the playlist, song and album variants, this method writes the local follow state only
     * inside the success callback. It therefore changes only after a successful reply, and not at
     * all when the listener is null, because of the early return.
     */
    public void requestFollowArtist(String requestCode, int ProductID, String profileID, final boolean follow, final OnRequestFollow onRequestFollowPlayList) {

        String url = urlProvider.getUrl_requestFollowArtist();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_ARTIST_ID, ProductID);
        body.put(TAG_FOLLOW, follow);
        body.put(TAG_PROFILE_ID, profileID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestFollowPlayList == null) return;
                showSuccessMessage(responseTemplate);

                if (follow) {
                    dbRepository.likeArtist(ProductID + "");
                } else {
                    dbRepository.unlikeArtist(ProductID + "");
                }

                onRequestFollowPlayList.onRequestFollowPlayListSucceed(requestCode);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestFollowPlayList == null) return;
                onRequestFollowPlayList.onRequestFollowPlayListFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Sends AlbumID and Like; the local liked-album set is updated right after sending, without
     * waiting for the reply.
     */
    public void requestLikeAlbum(String requestCode, int ProductID, String profileID, final boolean like, final OnRequestFollow onRequestFollowPlayList) {

        String url = urlProvider.getUrl_requestLikeAlbum();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_ALBUM_ID, ProductID);
        body.put(TAG_LIKE, like);
        body.put(TAG_PROFILE_ID, profileID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestFollowPlayList == null) return;
                showSuccessMessage(responseTemplate);
                onRequestFollowPlayList.onRequestFollowPlayListSucceed(requestCode);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestFollowPlayList == null) return;
                onRequestFollowPlayList.onRequestFollowPlayListFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

        if (like) {
            dbRepository.likeAlbum(ProductID + "");
        } else {
            dbRepository.unlikeAlbum(ProductID + "");
        }

    }

    /**
     * The reply parses directly into BannersMainModel rather than a ResponseTemplate, so no status
     * check or toast happens. The BANNER cache settings apply.
     */
    public void requestAllBanners(String requestCode, final OnRequestAllBanners onRequestAllBanners) throws Exception {

        String url = urlProvider.getUrl_requestAllBanners();
        TypeToken<BannersMainModel> token = new TypeToken<BannersMainModel>() {
        };
        CacheUnit cached = CacheUnit.CACHE.BANNER;

        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<BannersMainModel>() {
            @Override
            public void onSuccess(HttpController httpController, BannersMainModel callersList) {
                if (onRequestAllBanners == null) return;
                onRequestAllBanners.onRequestAllBannersSucceed(requestCode, callersList);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestAllBanners == null) return;
                onRequestAllBanners.onRequestAllBannersFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());


    }

    /**
     * The four getters read only the local repository, that is, the IDs recorded as text by the
     * like and follow methods above; they make no network call.
     */
    public ArrayList<String> getAllLikedSongs() {
        return dbRepository.getAllLikedSong();
    }
    public ArrayList<String> getAllLikedAlbum() {
        return dbRepository.getAllLikedAlbum();
    }
    public ArrayList<String> getAllLikedArtist() {
        return dbRepository.getAllLikedArtist();
    }
    public ArrayList<String> getAllLikedPlaylist() {
        return dbRepository.getAllLikedPlaylist();
    }


    /**
     * Wraps a PlaylistCreationRequest under the "Playlist" key. id, title, description and song
     * IDs come from the caller, and the other three constructor arguments are fixed at null, 0 and
     * 0. On success the listener gets the HashID and ProfilePlaylistID read from the reply map.
     */
    public void requestCreatePlaylist(final String requestCode, Integer id, String title, String desc, ArrayList<Integer> songIds, final OnRequestCreatePlaylist onRequestCreatePlaylist) {
        String url = urlProvider.getUrl_requestCreatePlaylist();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();

        PlaylistCreationRequest playlistCreationRequest = new PlaylistCreationRequest(id, title, desc, null, 0, 0, songIds);

        body.put(TAG_PLAYLIST, playlistCreationRequest);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestCreatePlaylist == null) return;
                showSuccessMessage(responseTemplate);
                // Values come from an untyped Gson map, so a missing HashID becomes the string
                // "null". A whole number parsed as Object becomes a double, so the playlist ID is
                // passed on through its int value ("15", not "15.0").
                String hashID = String.valueOf(((LinkedTreeMap) responseTemplate.getData().getRetrieveData()).get("HashID"));
                String playListID = String.valueOf(((Number) ((LinkedTreeMap) responseTemplate.getData().getRetrieveData()).get("ProfilePlaylistID")).intValue());

                onRequestCreatePlaylist.OnRequestCreatePlaylistSuccess(requestCode, hashID, playListID);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestCreatePlaylist == null) return;
                onRequestCreatePlaylist.OnRequestCreatePlaylistFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Route is "/key/offset/limit"; for example, ("rock", 0, 20) gives "/rock/0/20". The key is
     * appended exactly as given. The listener receives the template's data object rather than its
     * retrieved data.
     */
    public void requestSearch(final String requestCode, String key, int offset,int limit,final OnRequestSearch onRequestSearch) throws Exception {

        // The cancellation by request code comes before the new request is queued, so the new
        // search is never the request being cancelled.
        httpController.cancelRequestByRequestCode(requestCode);

        String url = urlProvider.getUrl_requestSearch() + addRoute(key,offset,limit);
        TypeToken<ResponseTemplate<SearchResponse>> token = new TypeToken<ResponseTemplate<SearchResponse>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<SearchResponse>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<SearchResponse> responseTemplate) {
                if (onRequestSearch == null) return;
                showSuccessMessage(responseTemplate);
                onRequestSearch.onRequestSearchSucceed(requestCode, responseTemplate.getData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSearch == null) return;
                onRequestSearch.onRequestSearchFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Builds a dialog with the given title and message and a single neutral "OK" button that only
     * dismisses it; context must be able to host a dialog.
     */
    public void showMessage(final Context context, String title, final String msg) {
        AlertDialog.Builder builder = null;
        builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows msg in that dialog on the current activity, titled with the app name. msg + "" turns a
     * null message into the text "null". Any failure, such as there being no current activity, is
     * printed and swallowed.
     */
    private synchronized void showSuccessMessage(String msg) {
        try {
            showMessage(BaseActivity.getCurrentActivity(), BaseActivity.getCurrentActivity().getString(R.string.app_name), msg + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Route is "/hashID", sent with the fixed platform headers from addHeaders.
     */
    public void requestRalvarelPlayListDetails(String requestCode, String hashID, final OnRequestRalvarelPlayListDetails onRequestRalvarelPlayListDetails) throws Exception {
        String url = urlProvider.getUrl_requestRalvarelPlayListDetails() + addRoute(hashID);
        TypeToken<ResponseTemplate<RalvarelPlayListDetailsResponse>> token = new TypeToken<ResponseTemplate<RalvarelPlayListDetailsResponse>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, addHeaders(null), null, new OnServerResponse<ResponseTemplate<RalvarelPlayListDetailsResponse>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<RalvarelPlayListDetailsResponse> responseTemplate) {
                if (onRequestRalvarelPlayListDetails == null) return;
                showSuccessMessage(responseTemplate);

                // A null template or null data reaches the listener as null instead of throwing.
                onRequestRalvarelPlayListDetails.onRequestRalvarelPlayListDetailsSucceed(requestCode, responseTemplate == null || responseTemplate.getData() == null ? null : responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestRalvarelPlayListDetails == null) return;
                onRequestRalvarelPlayListDetails.onRequestRalvarelPlayListDetailsFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * Route is "/categoryID/offset/limit" with the LIST cache settings. The category object is
     * passed back to both callbacks so replies can be matched to it.
     */
    public void requestListByCategoryID(final String requestCode, final Category category, int offset,int limit,  final OnRequestListBycategoryID onRequestListBycategoryID) throws Exception {
        String url = urlProvider.getUrl_requestListByCategoryID() + addRoute(category.getCategoryID(), offset,limit);
        TypeToken<ResponseTemplate<ArrayList<PlayList>>> token = new TypeToken<ResponseTemplate<ArrayList<PlayList>>>() {
        };
        CacheUnit cached = CacheUnit.CACHE.LIST;

        httpController.sendHttpGetAsync(requestCode, url, null, null, cached.duration, cached.timeUnit, new OnServerResponse<ResponseTemplate<ArrayList<PlayList>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<PlayList>> responseTemplate) {
                if (onRequestListBycategoryID == null) return;
                showSuccessMessage(responseTemplate);
                onRequestListBycategoryID.onRequestListByCategoryIDSucceed(requestCode, category, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestListBycategoryID == null) return;
                onRequestListBycategoryID.onRequestListByCategoryIDFailed(requestCode, category, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());
    }

    /**
     * Adds the platformtag and channeltag headers to the given map, creating a new map when it is
     * null, and returns that same map, so a caller's map is changed in place. For example,
     * addHeaders(null) returns a new map holding exactly those two entries.
     */
    public static HashMap<String, String> addHeaders(HashMap<String, String> headers) {
        if (headers==null){
            headers=new HashMap<>();
        }
        headers.put("platformtag", "Android");
        headers.put("channeltag", "MOB");
        return headers;
    }


    /**
     * listID is sent under the ChannelID key, together with ProfileID and WalletID, all as
     * strings; the body is logged through MyLogs before sending.
     */
    public void requestSubscribeToPlaylist(String requestCode, String listID, String profileID, String walletID, final OnRequestSubscribeToPlaylist onRequestSubscribeToPlaylist) {
        String url = urlProvider.getUrl_requestSubscribeToPlaylist();
        TypeToken<ResponseTemplate<HashMap<String, String>>> token = new TypeToken<ResponseTemplate<HashMap<String, String>>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put("ChannelID", listID);
        body.put("ProfileID", profileID);
        body.put("WalletID", walletID);

        MyLogs.error(">>>>>>>>>>>>>>requestBody===="+body);

        httpController.sendHttpPostAsync(requestCode, url, addHeaders(null), body, new OnServerResponse<ResponseTemplate<HashMap<String, String>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<HashMap<String, String>> responseTemplate) {
                if (onRequestSubscribeToPlaylist == null) return;
                // Both the top-level status and the inner data status must be positive to report
                // true; either being zero or negative reports false. Both outcomes use the
                // "succeeded" callback with the server's message, so the failure callback is
                // reached only through onFailed.
                if (responseTemplate.getStatus() > 0 && responseTemplate.getData().getStatus() > 0) {
                    onRequestSubscribeToPlaylist.onRequestSubscribeToPlaylistSucceed(responseTemplate.getData().getMessage(), true);
                } else {
                    onRequestSubscribeToPlaylist.onRequestSubscribeToPlaylistSucceed(responseTemplate.getData().getMessage(), false);
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSubscribeToPlaylist == null) return;
                onRequestSubscribeToPlaylist.onRequestSubscribeToPlaylistFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Posts ProfileID and ListID. The boolean given to the success callback is simply whether the
     * top-level status is positive.
     */
    public void requestUnsubscribeToPlaylist(String requestCode, String ProfileID, String ListID, final OnRequestUnsubscribeToPlaylist onRequestUnsubscribeToPlaylist) {
        String url = urlProvider.getUrl_requestUnsubscribeToPlaylist();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, ProfileID);
        body.put(TAG_LIST_ID, ListID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestUnsubscribeToPlaylist == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onRequestUnsubscribeToPlaylist.onRequestUnsubscribeToPlaylistSucceed(requestCode, true);
                } else {
                    onRequestUnsubscribeToPlaylist.onRequestUnsubscribeToPlaylistSucceed(requestCode, false);
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                // Here the token check runs even when no listener is registered, unlike most other
                // failure handlers in this class.
                if (onRequestUnsubscribeToPlaylist != null) {
                    onRequestUnsubscribeToPlaylist.onRequestUnsubscribeToPlaylistFailed(requestCode, ex);
                }
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * Route is "/artistID/offset/limit" with artistID used as given, without the numeric parse
     * that requestArtistAlbum applies. Only the album list from the reply reaches the listener.
     */
    public void requestAlbumByArtistID(String requestCode, String artistID, int offset,int limit, final OnRequestalbumByArtistID onRequestalbumByArtistID) throws Exception {

        String url = urlProvider.getUrl_requestAlbumByArtistID() + addRoute(artistID,offset,limit);
        TypeToken<ResponseTemplate<ArtistAlbumsResponse>> token = new TypeToken<ResponseTemplate<ArtistAlbumsResponse>>() {
        };
        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<ArtistAlbumsResponse>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArtistAlbumsResponse> responseTemplate) {
                if (onRequestalbumByArtistID == null) return;
                showSuccessMessage(responseTemplate);
                onRequestalbumByArtistID.onRequestAlbumByArtistIDSucceed(requestCode, responseTemplate.getData().getRetrieveData().getLstAlbums());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestalbumByArtistID == null) return;
                onRequestalbumByArtistID.onRequestAlbumByArtistIDFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * Route is "/profileID"; the reply is a list of channel records that is reshaped into
     * playlists below.
     */
    public void requestAllSubscribedChannels(String requestCode, String profileID, final OnRequestAllSubscribedChannels onRequestAllSubscribedChannels) throws Exception {

        String url = urlProvider.getUrl_requestAllSubscribedChannels() + addRoute(profileID);
        TypeToken<ResponseTemplate<ArrayList<AllSubscribedChannelsResponse>>> token = new TypeToken<ResponseTemplate<ArrayList<AllSubscribedChannelsResponse>>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<ArrayList<AllSubscribedChannelsResponse>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<AllSubscribedChannelsResponse>> responseTemplate) {
                if (onRequestAllSubscribedChannels == null) return;
                showSuccessMessage(responseTemplate);
                ArrayList<PlayList> playlists = new ArrayList<>();

                // Each channel record carries its items, mute flag and samples beside its
                // playlist. They are copied onto the playlist so callers get a flat list of
                // PlayList objects. A null list gives an empty result.
                if (responseTemplate.getData().getRetrieveData() != null) {
                    for (AllSubscribedChannelsResponse channel : responseTemplate.getData().getRetrieveData()) {

                        channel.playlist.setItems(channel.items);
                        channel.playlist.setIsMuted(channel.isMuted);
                        channel.playlist.setSamples(channel.getSamples());
                        playlists.add(channel.playlist);
                    }
                }
                onRequestAllSubscribedChannels.onRequestAllSubscribedChannelsSucceed(requestCode, playlists);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestAllSubscribedChannels == null) return;
                onRequestAllSubscribedChannels.onRequestAllSubscribedChannelsFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Posts to the same URL that requestUnsubscribeToPlaylist uses, with an added Mute field. A
     * non-positive status goes to the failure callback, which carries only the request code.
     */
    public void requestMuteUnMuteChannel(String requestCode, String profileID, final String listID, final boolean mute, final OnRequestMuteUnMuteChannel onRequestMuteUnMuteChannel) {

        String url = urlProvider.getUrl_requestUnsubscribeToPlaylist();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        // Mute is sent as the string "true" or "false", whereas Follow and Like in the other
        // bodies are sent as booleans.
        body.put("Mute", mute + "");
        body.put(TAG_LIST_ID, listID);
        body.put(TAG_PROFILE_ID, profileID);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestMuteUnMuteChannel == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onRequestMuteUnMuteChannel.onRequestMuteUnMuteChannelSucceed(requestCode, listID, mute);
                } else {
                    onRequestMuteUnMuteChannel.onRequestMuteUnMuteChannelFailed(requestCode);
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onRequestMuteUnMuteChannel.onRequestMuteUnMuteChannelFailed(requestCode);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Returns a JSON array holding one message object whose values are all strings. For example,
     * ("3", "hi", 2, "a.jpg") gives one object with ItemID "3", Text "hi", MessageNumber "2" and
     * FileReference "a.jpg", with key order following the HashMap. A null itemID or msg becomes
     * the text "null", and FileReference is left out when null.
     */
    public String buildSingleMessage(String itemID, String msg, int messageNb, String fileReference) {
        ArrayList<Object> children = new ArrayList<>();
        HashMap<String, String> item = new HashMap<>();
        item.put("ItemID", "" + itemID);
        item.put("Text", "" + msg);
        item.put("MessageNumber", "" + messageNb);
        if (fileReference != null)
            item.put("FileReference", "" + fileReference);

        children.add(item);

        return new Gson().toJson(children);

    }

    /**
     * Builds one object per pair, with ItemID from the key, MessageNumber from the value and an
     * empty Text. For example, the pairs ("5",1) and ("6",3) give an array of two objects, and no
     * pairs give "[]".
     */
    public String buildGiftMessage(KeyValue<String, Integer>... itemsIDs) {
        ArrayList<Object> children = new ArrayList<>();
        for (KeyValue<String, Integer> itemId : itemsIDs) {
            HashMap<String, String> item = new HashMap<>();
            item.put("ItemID", itemId.getKey());
            item.put("Text", "");
            item.put("MessageNumber", "" + itemId.getValue());
            children.add(item);
        }
        return new Gson().toJson(children);
    }

    /**
     * Like buildSingleMessage, but MessageNumber is always "1", there is no FileReference, and
     * values go into the map as they are rather than concatenated with "".
     */
    public String buildFutureMessage(String itemID, String msg) {
        ArrayList<Object> children = new ArrayList<>();
        HashMap<String, String> item = new HashMap<>();
        item.put("ItemID", itemID);
        item.put("Text", msg);
        item.put("MessageNumber", "1");
        children.add(item);

        return new Gson().toJson(children);

    }

    /**
     * Shorthand for new KeyValue(key, value); the declared return type shows that KeyValue
     * implements Map.Entry.
     */
    public static synchronized <T, S> Map.Entry<T, S> KeyValue(final T key, final S value) {
        return new KeyValue<>(key, value);
    }

    /**
     * Overload without a file: it passes a null path and name, so the item ID is 1, no
     * FileReference is written and no file part is attached.
     */
    public void requestSendMultipleMessage(final String requestCode, String profileID, List<String> listIDs, String msg, final OnMessageSend onMessageReceived, int messageNo) throws Exception {

        requestSendMultipleMessage(requestCode, profileID, listIDs, msg, onMessageReceived, null, null, messageNo);

    }

    /**
     * Sends a multipart post whose ListIDs field is the comma-joined list and whose Messages field
     * holds one JSON message from buildSingleMessage. The item ID comes from the file extension
     * through getItemIDByFileName, so an unsupported extension throws here before anything is
     * sent.
     */
    public void requestSendMultipleMessage(final String requestCode, String profileID, List<String> listIDs, String msg, final OnMessageSend onMessageReceived, String absPath, String FileName, int messageNo) throws Exception {
        FileToUpload fileToUpload = (absPath == null) ? null : FileToUpload.File(absPath, FileName);

        String url = urlProvider.getUrl_requestSendMessage();

        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, String> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ListIDs", lstToString(listIDs));
        // For example, a path ending in "clip.mp4" gives item ID "5", and FileReference is set to
        // the FileToUpload's file name; a null path gives "1" and no FileReference.
        body.put("Messages", buildSingleMessage(getItemIDByFileName(absPath) + "", msg, messageNo, (fileToUpload == null) ? null : fileToUpload.getFileName()));

        // The same path and name are passed again as the multipart file, rebuilt with
        // FileToUpload.File; with a null path no file part is attached.
        httpController.sendHttpPostMultipartAsync(requestCode, url, addHeaders(null), body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onMessageReceived == null) return;
                if (responseTemplate == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onMessageReceived.onMessageReceivedSucceed(requestCode, true);
                } else {

                    // A non-positive status reports failure with the server's data message when
                    // one exists; this fixed text is used only as the fallback.
                    String msgerr = "فشل إرسال الرسالة";

                    if (responseTemplate.getData() != null && responseTemplate.getData().getMessage() != null) {
                        msgerr = responseTemplate.getData().getMessage();

                    }
                    onMessageReceived.onMessageReceivedFailed(requestCode, new Exception(msgerr));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onMessageReceived == null) return;
                onMessageReceived.onMessageReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType(), absPath!=null ? FileToUpload.File(absPath,FileName) : null);

    }

    public void requestEditPlaylist(String playlistHashID,List<Song> items, ArrayList<Song> song){
    }
    /**
     * Same multipart shape as requestSendMultipleMessage, but the item ID is fixed at "24"
     * whatever file is attached, and no platform headers are added.
     */
    public void requestSendPalmMessage(final String requestCode, String profileID, List<String> listIDs, String msg, final OnMessageSend onMessageReceived, String absPath, String FileName, int messageNo) throws Exception {
        FileToUpload fileToUpload = (absPath == null) ? null : FileToUpload.File(absPath, FileName);

        String url = urlProvider.getUrl_requestSendMessage();

        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, String> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ListIDs", lstToString(listIDs));
        body.put("Messages", buildSingleMessage("24", msg, messageNo, (fileToUpload == null) ? null : fileToUpload.getFileName()));

        httpController.sendHttpPostMultipartAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onMessageReceived == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onMessageReceived.onMessageReceivedSucceed(requestCode, true);
                } else {
                    // A non-positive status reports the failed_to_send_mesasge resource text
                    // instead of any message from the server.
                    onMessageReceived.onMessageReceivedFailed(requestCode, new Exception(BaseApplication.getInstance().getString(R.string.failed_to_send_mesasge)));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onMessageReceived == null) return;
                onMessageReceived.onMessageReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType(), absPath!=null ? FileToUpload.File(absPath,FileName) : null);

    }

    /**
     * listIDs is already one string here and is sent as given. The message comes from
     * buildFutureMessage, and no file part is attached.
     */
    public void requestSendFutureMessage(final String requestCode, String profileID, String listIDs, String msg, String itemID, final OnGiftMessageReceived onGiftMessageReceived) {

        String url = urlProvider.getUrl_requestSendMessage();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, String> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ListIDs", listIDs);
        body.put("Messages", buildFutureMessage(itemID, msg));

        httpController.sendHttpPostMultipartAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onGiftMessageReceived == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onGiftMessageReceived.onMessageReceivedSucceed(requestCode);
                } else {
                    // Uses the error object's developer message, or the server_error resource text
                    // when there is no error object.
                    String msgerr = responseTemplate == null || responseTemplate.getErrorMessage() == null ? BaseApplication.getInstance().getString(R.string.server_error) : responseTemplate.getErrorMessage().getDeveloperMessage();
                    onGiftMessageReceived.onGiftMessageReceivedFailed(requestCode, new Exception(msgerr));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onGiftMessageReceived == null) return;
                onGiftMessageReceived.onGiftMessageReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType(), null);

    }

    /**
     * Several items go out as one Messages array built by buildGiftMessage, with no file part and
     * no platform headers.
     */
    public void requestSendGiftMessage(final String requestCode, String profileID, String listIDs, KeyValue<String, Integer>[] itemsIDs, final OnGiftMessageReceived onGiftMessageReceived) {

        String url = urlProvider.getUrl_requestSendMessage();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, String> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ListIDs", listIDs);
        body.put("Messages", buildGiftMessage(itemsIDs));

        httpController.sendHttpPostMultipartAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onGiftMessageReceived == null) return;
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onGiftMessageReceived.onMessageReceivedSucceed(requestCode);
                } else {
                    // A non-positive status is turned into an exception whose text
                    // parseErrorMessage chooses.
                    onGiftMessageReceived.onGiftMessageReceivedFailed(requestCode, new Exception(parseErrorMessage(responseTemplate)));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onGiftMessageReceived == null) return;
                onGiftMessageReceived.onGiftMessageReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType(), null);

    }

    /**
     * Sends one text message with item ID "2" and the caller's message number, with platform
     * headers and no file. Success reports the vip_msg_sent resource text rather than anything
     * from the reply.
     */
    public void requestSendVIPMessage(final String requestCode, String listIDs, String msg, String profileID, int messgaNo, final OnVIPMessageReceived onVIPMessageReceived) {

        String url = urlProvider.getUrl_requestSendMessage();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, String> body = new HashMap<>();
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ListIDs", listIDs);
        body.put("Messages", buildSingleMessage("2", msg, messgaNo, null));

        httpController.sendHttpPostMultipartAsync(requestCode, url, addHeaders(null), body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                showSuccessMessage(responseTemplate);
                if (responseTemplate.getStatus() > 0) {
                    onVIPMessageReceived.onVIPMessageReceivedSucceed(BaseApplication.getInstance().getString(R.string.vip_msg_sent));
                } else if (responseTemplate != null && responseTemplate.getData() != null && responseTemplate.getData().getMessage() != null) {
                    onVIPMessageReceived.onVIPMessageReceivedFailed(responseTemplate.getData().getMessage(), new Exception(responseTemplate.getData().getMessage()));
                } else {
                    String msgerr = BaseApplication.getInstance().getString(R.string.failed_to_send_mesasge);
                    onVIPMessageReceived.onVIPMessageReceivedFailed(msgerr, new Exception(msgerr));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                // The failure callback receives the request code in its first argument, where the
                // status branches above pass a message text.
                onVIPMessageReceived.onVIPMessageReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType(), null);

    }

    /**
     * Maps the text after the last dot to an item ID: a null path gives 1, "jpg" gives 3 and "mp4"
     * gives 5, in any letter case. Any other extension throws, including a path with no dot, whose
     * whole text is then taken as the extension. For example, "/sd/Clip.MP4" gives 5 and
     * "photo.png" throws.
     */
    private int getItemIDByFileName(String absPath) throws Exception {
        if (absPath==null) {return 1;}
        String ext = absPath.substring(absPath.lastIndexOf(".") + 1, absPath.length());
        int itemID = 0;
        if (isImageExtension(ext)) {
            itemID = 3;
        } else if (isVideoExtension(ext)) {
            itemID = 5;
        } else {
            throw new Exception("File Extension not recognized");
        }
        return itemID;
    }

    private boolean isVideoExtension(String ext) {
        return "mp4".equalsIgnoreCase(ext);
    }

    private boolean isImageExtension(String ext) {
        return "jpg".equalsIgnoreCase(ext);
    }

    /**
     * Joins the IDs with commas, so ["4","9"] gives "4,9". Null or empty input gives "".
     */
    private String lstToString(List<String> listIDs) {
        if (listIDs == null || listIDs.size() < 1) return "";

        StringBuilder sb = new StringBuilder();
        for (String str : listIDs) {
            sb.append(str);
            sb.append(',');
        }
        String result = sb.toString();
        // Every ID was appended with a trailing comma, so the last character is cut off here.
        return result.substring(0, result.length() - 1);
    }

    /**
     * Route is "/listID/offset/limit/startDate/endDate/0", with the last segment fixed at 0 and
     * the dates appended as given. The request carries the platform headers.
     */
    public void requestChannelMessages(String requestCode, String listID, String startDate, String endDate, int offset, int limit, final OnChannelMessagesReceived onChannelMessagesReceived) throws Exception {
        String url = urlProvider.getUrl_requestChannelMessages() + addRoute(listID,offset,limit,startDate, endDate,0);
        TypeToken<ResponseTemplate<ArrayList<Message>>> token = new TypeToken<ResponseTemplate<ArrayList<Message>>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, addHeaders(null), null, new OnServerResponse<ResponseTemplate<ArrayList<Message>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Message>> responseTemplate) {
                if (onChannelMessagesReceived == null) return;
                showSuccessMessage(responseTemplate);
                onChannelMessagesReceived.onChannelMessagesReceivedSucceed(requestCode, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onChannelMessagesReceived == null) return;
                onChannelMessagesReceived.onChannelMessagesReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Posts ListID and ProfileID plus an ItemMessageID map with the keys "23", "24" and "25", each
     * set to "0". The listener gets the reply's string map as is. "24" is also the item ID that
     * requestSendPalmMessage uses.
     */
    public void requestFutureUnreadMessages(String requestCode, String listID, String profileID, final OnFutureUnreadMessagesReceived onFutureUnreadMessagesReceived) throws Exception {
        String url = urlProvider.getUrl_requestFutureUnreadMessages();
        HashMap<String, String> itemMessages = new HashMap<>();
        itemMessages.put("23", "0");
        itemMessages.put("24", "0");
        itemMessages.put("25", "0");
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_LIST_ID, listID);
        body.put(TAG_PROFILE_ID, profileID);
        body.put("ItemMessageID", itemMessages);

        TypeToken<ResponseTemplate<HashMap<String, String>>> token = new TypeToken<ResponseTemplate<HashMap<String, String>>>() {
        };
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<HashMap<String, String>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<HashMap<String, String>> responseTemplate) {
                if (onFutureUnreadMessagesReceived == null) return;
                showSuccessMessage(responseTemplate);
                onFutureUnreadMessagesReceived.onFutureUnreadMessagesReceivedSucceed(requestCode, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onFutureUnreadMessagesReceived == null) return;
                onFutureUnreadMessagesReceived.onFutureUnreadMessagesReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * Uses the channel messages URL with fixed segments: the route is
     * "/listID/20/10/profileID/0/-1", so profileID sits where requestChannelMessages puts its
     * start date. Replies go to the same callback type.
     */
    public void requestHoroscropes(String requestCode, String listID, String profileID, final OnChannelMessagesReceived onChannelMessagesReceived) throws Exception {

        String url = urlProvider.getUrl_requestChannelMessages() + addRoute( listID, 20, 10, profileID,0,-1);
        TypeToken<ResponseTemplate<ArrayList<Message>>> token = new TypeToken<ResponseTemplate<ArrayList<Message>>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<ArrayList<Message>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Message>> responseTemplate) {
                if (onChannelMessagesReceived == null) return;
                showSuccessMessage(responseTemplate);
                onChannelMessagesReceived.onChannelMessagesReceivedSucceed(requestCode, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onChannelMessagesReceived == null) return;
                onChannelMessagesReceived.onChannelMessagesReceivedFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    /**
     * Route is "/channelID/startDate/endDate", with the platform headers; replies use the same
     * callback type as the other channel message reads.
     */
    public void requestChannelVipMessages(String requestCode, String channelID, String startDate, String endDate,  final OnChannelMessagesReceived onChannelMessagesReceived) throws Exception {

        String url = urlProvider.getUrl_requestChannelVipMessages() + addRoute(channelID, startDate, endDate);
        TypeToken<ResponseTemplate<ArrayList<Message>>> token = new TypeToken<ResponseTemplate<ArrayList<Message>>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, addHeaders(null), null, new OnServerResponse<ResponseTemplate<ArrayList<Message>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<Message>> responseTemplate) {
                if (onChannelMessagesReceived == null) return;
                showSuccessMessage(responseTemplate);
                onChannelMessagesReceived.onChannelMessagesReceivedSucceed(requestCode, responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onChannelMessagesReceived == null) return;
                onChannelMessagesReceived.onChannelMessagesReceivedFailed(requestCode, ex);
            }
        }, token.getType());

    }


    /**
     * Appends "/" and the string form of each argument, in order and without escaping. For
     * example, ("7", 0, 20) gives "/7/0/20", a null argument becomes "/null", and no arguments
     * give "".
     */
    private String addRoute(Object... routes) {
        StringBuilder url = new StringBuilder();
        for (Object route : routes) {
            url.append("/").append(route);
        }
        return url.toString();
    }

    public void requestInteractiveChannelsByItem(String requestCode, String productID, String profileID, final OnInteractiveChannelsByItem onInteractiveChannelsByItem) throws Exception {

        // Route is "/productID/1", with the second segment fixed.
        String url = urlProvider.getUrl_requestInteractiveChannelsByItem() + addRoute( productID,1);
        TypeToken<ResponseTemplate<ArrayList<InteractiveChannelsByItemResponse>>> token = new TypeToken<ResponseTemplate<ArrayList<InteractiveChannelsByItemResponse>>>() {
        };

        httpController.sendHttpGetAsync(requestCode, url, null, null, new OnServerResponse<ResponseTemplate<ArrayList<InteractiveChannelsByItemResponse>>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<ArrayList<InteractiveChannelsByItemResponse>> responseTemplate) {
                if (onInteractiveChannelsByItem == null) return;
                showSuccessMessage(responseTemplate);
                ArrayList<PlayList> list = new ArrayList<>();
                // Only the playlist of each result entry is passed on; a missing data section
                // gives an empty list.
                if (responseTemplate.getData() != null && responseTemplate.getData().getRetrieveData() != null) {
                    for (InteractiveChannelsByItemResponse e : responseTemplate.getData().getRetrieveData()) {
                        list.add(e.playlist);
                    }
                }

                onInteractiveChannelsByItem.onInteractiveChannelsByItemSucceed(requestCode, list);
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onInteractiveChannelsByItem == null) return;
                onInteractiveChannelsByItem.onInteractiveChannelsByItemFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());
    }


    /**
     * Posts form fields to the samples URL with an empty request code and an empty header map.
     * DirectoryPath is "ChannelSampleContent/" followed by the channel hash. The reply is a
     * SampleVideoResponse, not a ResponseTemplate.
     */
    public void requestChannelSamples(final String channelHashID, final OnRequestChannelSamples onRequestChannelSamples) {
        String url = urlProvider.getUrl_requestChannelSamples();
        TypeToken<SampleVideoResponse> token = new TypeToken<SampleVideoResponse>() {
        };
        HashMap<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();

        params.put("username", "admin");
        params.put("password", "YOUR_PASSWORD");
        params.put("DirectoryPath", "ChannelSampleContent/" + channelHashID);
        httpController.sendHttpPostFormDataAsync("", url, headers, params, new OnServerResponse<SampleVideoResponse>() {
            @Override
            public void onSuccess(HttpController httpController, SampleVideoResponse responseTemplate) {
                if (onRequestChannelSamples == null) return;
                // When the success flag is false, neither callback runs, so the caller hears
                // nothing for that channel.
                if (responseTemplate.success) {
                    onRequestChannelSamples.onRequestChannelSamplesSucceed(channelHashID, responseTemplate.data);
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestChannelSamples == null) return;
                // Logs the listener's toString under the tag "HERE" before the failure is
                // reported.
                Log.e("HERE", onRequestChannelSamples.toString());
                onRequestChannelSamples.onRequestChannelSamplesFailed(channelHashID, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());
    }

    /**
     * Sends the whole list under the ReferralList key; success reports the referral_msg_sent
     * resource text rather than the server's message.
     */
    public void requestSendReferrals(String requestCode, ArrayList<ReferralRequest> referrals, final OnRequestSendReferrals onRequestSendReferrals) {
        String url = urlProvider.getUrl_requestSendReferrals();
        TypeToken<ResponseTemplate<Object>> token = new TypeToken<ResponseTemplate<Object>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(REFERRAL_LIST, referrals);
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if (onRequestSendReferrals == null) return;
                try {
                    // Closes the current activity's loading indicator before the outcome is
                    // reported; any error while doing so, for example when there is no current
                    // activity, is printed and ignored.
                    BaseActivity.getCurrentActivity().dismissLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseTemplate.getStatus() > 0) {
                    onRequestSendReferrals.onRequestSendReferralsSucceed(BaseApplication.getInstance().getString(R.string.referral_msg_sent));
                } else {
                    // Falls back to the data message or a generic text when no error object is present.
                    onRequestSendReferrals.onRequestSendReferralsFailed(requestCode, new Exception(parseErrorMessage(responseTemplate)));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestSendReferrals == null) return;
                onRequestSendReferrals.onRequestSendReferralsFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }

    // The request code doubles as the list ID sent to the server.
    public void requestUnreadMessages(String requestCode, int messageID, final OnRequestUnreadMessages onRequestUnreadMessages) {
        String url = urlProvider.getUrl_requestUnreadMessages();
        TypeToken<ResponseTemplate<Integer>> token = new TypeToken<ResponseTemplate<Integer>>() {
        };
        HashMap<String, Object> body = new HashMap<>();
        body.put(TAG_LIST_ID, requestCode);
        // The message ID is sent as text, while the request code fills ListID.
        body.put("MessageID", messageID + "");
        httpController.sendHttpPostAsync(requestCode, url, null, body, new OnServerResponse<ResponseTemplate<Integer>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Integer> responseTemplate) {
                if (onRequestUnreadMessages == null) return;
                showSuccessMessage(responseTemplate);
                // A null count is reported as 0.
                onRequestUnreadMessages.onRequestUnreadMessagesSucceed(requestCode, responseTemplate.getData().getRetrieveData() == null ? 0 : responseTemplate.getData().getRetrieveData());
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                if (onRequestUnreadMessages == null) return;
                onRequestUnreadMessages.onRequestUnreadMessagesFailed(requestCode, ex);
                handleTokenExpired(ex);
            }
        }, token.getType());

    }


    /**
     * Only a status of 2 or more shows a toast of the data message on the current activity. Any
     * exception, such as missing data or no current activity, is printed and swallowed, so this
     * never breaks the success callback. For example, status 1 shows nothing, and status 2 with
     * the message "Saved" shows "Saved".
     */
    private void showSuccessMessage(ResponseTemplate<?> callersList) {
        try {
            if (callersList.getStatus() < 2) return;
            Toast.makeText(BaseActivity.getCurrentActivity(), callersList.getData().getMessage() + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out through UserProvider whenever the failure is a ServerException, and
     * ignores every other exception type. Errors during logout are printed and swallowed.
     */
    private void handleTokenExpired(Exception ex) {
        if (!(ex instanceof ServerException)) return;
        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first non-empty value from: the error object's developer message, the data
     * message, then the server_error resource text. For example, with no error object and the data
     * message "Limit reached", it returns "Limit reached".
     */
    private String parseErrorMessage(ResponseTemplate<Object> responseTemplate) {
        return responseTemplate.getErrorMessage() == null || TextUtils.isEmpty(responseTemplate.getErrorMessage().getDeveloperMessage())
                ? (responseTemplate.getData() == null || TextUtils.isEmpty(responseTemplate.getData().getMessage())) ? BaseApplication.getInstance().getString(R.string.server_error) : responseTemplate.getData().getMessage() : responseTemplate.getErrorMessage().getDeveloperMessage();

    }

}
