/*
 * Lazily created singleton over one MyPlaylistCacheObject. The first getInstance call loads the
 * stored list; add and remove change it and then call notifyOnChange.
 */
package com.selnenia.shababtv.my_playlist_storage;

import com.selnenia.core.common_resources.BaseApplication;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

/**
 * Singleton over the stored list of the user's own playlists; each add is saved at once.
 */
public class MyPlaylistCacheProvider {

    //region singleton
    private static MyPlaylistCacheProvider instance;

    private MyPlaylistCacheProvider() {
        // Field initializers run before the constructor body, so myPlaylistCacheObject already
        // exists here even though it is declared below.
        myPlaylistCacheObject.load(BaseApplication.getInstance());
    }

    public static MyPlaylistCacheProvider getInstance() {
        if (instance == null)
            instance = new MyPlaylistCacheProvider();
        return instance;
    }
    //endregion

    private MyPlaylistCacheObject myPlaylistCacheObject = new MyPlaylistCacheObject();

    public void add(PlayList playList) {
        myPlaylistCacheObject.add(playList);
        myPlaylistCacheObject.notifyOnChange();
    }

    public void remove(PlayList playList) {
        myPlaylistCacheObject.remove(playList);
        myPlaylistCacheObject.notifyOnChange();
    }

    /**
     * Returns the live list, so changes made directly on it bypass notifyOnChange.
     */
    public ArrayList<PlayList> getAll() {
        return myPlaylistCacheObject.getAll();
    }
}
