/*
 * A lazily created singleton that owns the loaded HistoryCache and the currently tracked History
 * with its start time. History.commit calls back into notifyDataChange, which forwards to the
 * cache.
 */
package com.selnenia.shababtv.modules.player_tracker;

import com.selnenia.shababtv.ApplicationContext;

import java.util.List;

public class PlayerTracker {

    private static PlayerTracker instance = null;
    private HistoryCache historyCache;
    private History history;
    private long startTime;

    private PlayerTracker() {
        historyCache = new HistoryCache();
        // The result of load, given the application context, replaces the empty cache and is cast
        // to HistoryCache.
        historyCache = (HistoryCache) historyCache.load(ApplicationContext.getInstance());
    }

    public static PlayerTracker getInstance() {
        if (instance == null)
            instance = new PlayerTracker();
        return instance;
    }

    public List<History> getHistory() {
        return historyCache.getAllSorted();
    }

    public synchronized void notifyDataChange() {
        historyCache.notifyOnChange();
    }

    private void commitSong() {
        // The milliseconds elapsed since startTime are added to the current History and committed,
        // after which startTime is reset to 0.
        long duration = System.currentTimeMillis() - startTime;
        if (history != null) {
            history.increaseDurationPlayed(duration).commit();
        }
        startTime = 0;
    }


}
