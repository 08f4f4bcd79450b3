/*
 * A fragment that shows the fragment_edit_playlist layout and keeps a song list and an
 * OnEditPlaylist callback. The getInstance methods are instance methods, so a caller needs an
 * existing instance to build a configured new one. initViews and loadDataFromBundle do nothing
 * yet.
 */
package com.selnenia.shababtv.modules.my_music;

import android.os.Bundle;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;

import java.util.ArrayList;

public class EditPlaylistFragment extends BaseFragment {

    ArrayList<Song> lstSongs = new ArrayList<>();
    OnEditPlaylist onEditPlaylistDone;

    public EditPlaylistFragment getInstance(OnEditPlaylist onEditPlaylistDone){
        EditPlaylistFragment editPlaylistFragment = new EditPlaylistFragment();
        editPlaylistFragment.onEditPlaylistDone = onEditPlaylistDone;

        return editPlaylistFragment;
    }

    public EditPlaylistFragment getInstance(OnEditPlaylist onEditPlaylistDone, ArrayList<Song> lstSongs){
        EditPlaylistFragment editPlaylistFragment = new EditPlaylistFragment();
        editPlaylistFragment.onEditPlaylistDone = onEditPlaylistDone;
        // A null list becomes a new empty list, so a fragment built here never holds a null
        // lstSongs.
        editPlaylistFragment.lstSongs = lstSongs == null ? new ArrayList<Song>() : lstSongs;

        return editPlaylistFragment;
    }

    @Override
    public void loadDataFromBundle(Bundle args) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_edit_playlist;
    }

    @Override
    protected void initViews() throws Exception {

    }

    /**
     * Callback for the result of an edit: either done or canceled.
     */
    public interface OnEditPlaylist {
        void onEditPlaylistDone();
        void onEditPlaylistCanceled();
    }
}
