/*
 * In-memory list of PlayList objects, persisted by SharedPreferrencesObject. add appends even
 * duplicates, remove deletes every entry with the same list ID, and getAll hands out the live
 * list.
 */
package com.selnenia.shababtv.my_playlist_storage;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The playlists the user created, persisted through SharedPreferrencesObject under this class name.
 */
public class MyPlaylistCacheObject extends SharedPreferrencesObject {
    private ArrayList<PlayList> lstPlaylists = new ArrayList<>();

    public void add(PlayList playList) {
        lstPlaylists.add(playList);
    }

    public void remove(PlayList playList) {
        // Walking backwards keeps the indices valid while removing; for example, matches at 1 and
        // 2 are both removed. Objects.equals also matches two null IDs.
        for (int i = lstPlaylists.size() - 1; i >= 0; i--) {
            if (Objects.equals(lstPlaylists.get(i).getListID(), playList.getListID())) {
                lstPlaylists.remove(i);
            }
        }
    }

    public ArrayList<PlayList> getAll() {
        return lstPlaylists;
    }
}
