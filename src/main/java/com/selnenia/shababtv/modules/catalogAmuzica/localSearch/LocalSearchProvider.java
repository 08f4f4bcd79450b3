/*
 * Runs a text search over the in-memory catalog on a background thread and reports the matches to
 * a listener on the main thread. request builds a LocalSearchService and starts it. The
 * constructor first cancels the search started just before it, tracked in the shared static
 * prevInstance, so an older unfinished search does not deliver results. doInBackground reads the
 * playlist, song, artist and album stores from their DAO singletons, splits the playlists and
 * filters each collection by title. onPostExecute then passes everything to the listener.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.localSearch;

import android.os.AsyncTask;

import com.selnenia.shababtv.modules.catalogAmuzica.ListSplitter;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.AlbumDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.ArtistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.PlaylistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.SongDao;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalSearchProvider {
    /**
     * Holds the most recently created search task and is shared across all calls. It is not
     * cleared when a task finishes, so it may point to a finished task, where cancel has no
     * effect.
     */
    private static LocalSearchService prevInstance;

    public static void request(String query, LocalSearchListener listener){
        LocalSearchService localSearchService = new LocalSearchService(query, listener);
        // execute runs doInBackground off the main thread and then onPostExecute on the main
        // thread, so the listener is called after request has already returned.
        localSearchService.execute();
    }

    public static class LocalSearchService extends AsyncTask<Void, Void, Void> {
        private final LocalSearchListener listener;
        private String query;

        private ListSplitter.ListSplitterBundle slittedPlaylist;
        private ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> lstMusic;
        private ArrayList<PlayList> lstTv;
        private ArrayList<PlayList> lstChannels;
        private ArrayList<PlayList> lstLive;
        private ArrayList<Song> lstSongs;
        private ArrayList<Artist> lstArtists;
        private ArrayList<Album> lstAlbums;

        public LocalSearchService(String query, LocalSearchListener listener) {
            // only the latest search is kept running
            if (prevInstance != null) {
                // With true, a running background search is interrupted if possible. A cancelled
                // AsyncTask gets onCancelled instead of onPostExecute, so its listener is never
                // called.
                prevInstance.cancel(true);
            }
            this.query = query;
            this.listener = listener;
            prevInstance = LocalSearchService.this;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The TV and channel lists searched below come from this split, so it must run before
            // those find calls. The bundle itself reaches the listener unfiltered.
            slittedPlaylist = ListSplitter.split(PlaylistDao.getInstance().getDb().values());

            lstSongs = find(SongDao.getInstance().getDb(), query);
            lstArtists = find(ArtistDao.getInstance().getDb(), query);
            lstAlbums = find(AlbumDao.getInstance().getDb(), query);

            lstTv = find(slittedPlaylist.lstTv, query);
            lstChannels = find(slittedPlaylist.lstChannels, query);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            listener.OnLocalSearchDone(slittedPlaylist, lstMusic, lstTv, lstChannels, lstLive, lstSongs, lstArtists, lstAlbums);
        }

        /**
         * The match is case-insensitive and checks whether the object's title contains the
         * query. A null query becomes "null" through the string concatenation. Every title is
         * tried until one matches, so an object is added at most once; an object whose title map
         * is empty is never added.
         */
        private <T extends Searchable> ArrayList<T> find(HashMap<String, T> db, String areaToSearchIn) {
            ArrayList<T> lstResults = new ArrayList<>();

            // Results follow HashMap iteration order, which is unspecified, so callers cannot rely
            // on any ordering of matches.
            for (T obj : db.values()) {
                for (String s : obj.getTitle().values()) {
                    if (("" + s).toLowerCase().contains(("" + areaToSearchIn).toLowerCase())) {
                        lstResults.add(obj);
                        break;
                    }
                }
            }
            return lstResults;
        }

        /**
         * Uses the same matching as the map overload but walks a list. Results keep the list's
         * order, and an object that appears twice in the list is added twice.
         */
        private <T extends Searchable> ArrayList<T> find(ArrayList<T> sourceArray, String areaToSearchIn) {
            ArrayList<T> lstResults = new ArrayList<>();

            for (T obj : sourceArray) {
                for (String s : obj.getTitle().values()) {
                    // Both sides are lowercased before contains, so the query "Rock" matches a
                    // title "Classic rock hits".
                    if (("" + s).toLowerCase().contains(("" + areaToSearchIn).toLowerCase())) {
                        lstResults.add(obj);
                        break;
                    }
                }
            }
            return lstResults;
        }
    }
}
