package com.selnenia.shababtv.my_playlist_storage;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

/**
 * The playlists the user created, persisted through SharedPreferrencesObject under this class name.
 */
public class MyPlaylistCacheObject extends SharedPreferrencesObject {
    private ArrayList<PlayList> lstPlaylists = new ArrayList<>();

    public void add(PlayList playList) {
        lstPlaylists.add(playList);
    }

    public ArrayList<PlayList> getAll() {
        return lstPlaylists;
    }
}
