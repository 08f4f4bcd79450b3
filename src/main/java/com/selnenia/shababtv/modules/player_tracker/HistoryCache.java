/*
 * Keeps play History entries keyed by the song ID as a string, on top of SharedPreferrencesObject.
 * createOrGetHistory returns the existing entry or a fresh zeroed one, stamps its lastUpdate and
 * reports the change; getAllSorted copies the map values and sorts them oldest first. Each
 * notifyOnChange also logs the whole map as JSON.
 */
package com.selnenia.shababtv.modules.player_tracker;

import android.util.Log;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.google.gson.Gson;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HistoryCache extends SharedPreferrencesObject {

    private HashMap<String, History> hmHistory = new HashMap<>();
    /**
     * Marked transient, which Gson skips by default, so this list is left out of the JSON logged
     * in notifyOnChange.
     */
    private transient ArrayList<History> lstHistoryTime = new ArrayList<>();

    public HistoryCache() {
        for (Map.Entry<String, History> entry : hmHistory.entrySet()) {
            lstHistoryTime.add(entry.getValue());
        }
    }

    public History createOrGetHistory(Song song) {
        // Keys are the song ID converted to a String, so find and remove must be given that same
        // string form.
        History history = find("" + song.getSongID());
        if (history == null)
            history = new History(song, 0, 0);

        // Runs for an existing entry too, which maps the ID to the same object again.
        hmHistory.put("" + song.getSongID(), history);

        history.lastUpdate = System.currentTimeMillis();

        lstHistoryTime.add(history);

        notifyOnChange();

        return history;
    }

    public void remove(String songID) {
        hmHistory.remove(songID);
        notifyOnChange();
    }

    public History find(String songID) {
        return hmHistory.get(songID);
    }

    public HashMap<String, History> getAll() {
        return hmHistory;
    }

    public ArrayList<History> getAllSorted() {
        ArrayList<History> lstHistory = new ArrayList<>();
        for (Map.Entry<String, History> entry : hmHistory.entrySet()) {
            lstHistory.add(entry.getValue());
        }

        // Uses History.compareTo, so the result runs from the oldest lastUpdate to the newest.
        Collections.sort(lstHistory);

        return lstHistory;
    }

    @Override
    public void notifyOnChange() {
        super.notifyOnChange();
        Log.d("HistoryCache", new Gson().toJson(hmHistory));
    }

}
