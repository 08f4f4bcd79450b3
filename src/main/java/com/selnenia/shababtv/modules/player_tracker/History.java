/*
 * Holds play statistics for one song: total play count and played duration, the part of each not
 * yet sent to a server, and the time of the last commit. The increment methods update the total
 * and pending counters together and return this for chaining; resetServerData clears only the
 * pending pair. commit stamps lastUpdate and asks the PlayerTracker singleton to report the
 * change.
 */
package com.selnenia.shababtv.modules.player_tracker;

import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.io.Serializable;

public class History implements Serializable, Comparable<History> {

    private Song song;
    private long numberOfPlay = 0;
    private long durationPlayed = 0;
    private long numberOfPlayNotSentToServer = 0;
    private long durationPlayedNotSentToServer = 0;
    protected long lastUpdate = 0;

    public History(Song song, long numberOfPlay, long durationPlayed) {
        this.song = song;
        this.numberOfPlay = numberOfPlay;
        this.durationPlayed = durationPlayed;
        // Pending counters start equal to the totals: new History(s, 2, 300) reports 2 plays and
        // 300 played, all of it unsent.
        this.numberOfPlayNotSentToServer = numberOfPlay;
        this.durationPlayedNotSentToServer = durationPlayed;
    }

    public History increaseNumberOfPlay() {
        this.numberOfPlay++;
        this.numberOfPlayNotSentToServer++;
        return this;
    }

    public History increaseDurationPlayed(long durationPlayed) {
        this.durationPlayed += durationPlayed;
        this.durationPlayedNotSentToServer += durationPlayed;
        return this;
    }

    public History resetServerData() {
        this.numberOfPlayNotSentToServer = 0;
        this.durationPlayedNotSentToServer = 0;
        return this;
    }

    public Song getSong() {
        // Converts the stored model Song to the adapter Song on every call.
        return com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song.fromModel(song);
    }

    public long getNumberOfPlay() {
        return numberOfPlay;
    }

    public long getDurationPlayed() {
        return durationPlayed;
    }

    public long getNumberOfPlayNotSentToServer() {
        return numberOfPlayNotSentToServer;
    }

    public long getDurationPlayedNotSentToServer() {
        return durationPlayedNotSentToServer;
    }

    public History commit() {
        lastUpdate = System.currentTimeMillis();
        PlayerTracker.getInstance().notifyDataChange();
        return this;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public int compareTo(History o) {
        // Orders by lastUpdate ascending, oldest first: if this has 100 and o has 200, o is newer,
        // so this returns -1 and sorts before o.
        return o.lastUpdate == lastUpdate ? 0 : o.lastUpdate > lastUpdate ? -1 : 1;
    }
}
