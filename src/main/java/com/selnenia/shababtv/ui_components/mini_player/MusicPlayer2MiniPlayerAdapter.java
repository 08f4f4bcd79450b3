/*
 * Registers itself as the button listener of the mini player it wraps once execute is called,
 * replacing any listener set before. Construction alone attaches nothing to the player.
 */
package com.selnenia.shababtv.ui_components.mini_player;

public class MusicPlayer2MiniPlayerAdapter implements MiniPlayerListener{
    private MiniPlayer miniPlayer;

    public MusicPlayer2MiniPlayerAdapter(MiniPlayer miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    /**
     * Until this runs, button taps on the wrapped player go to whatever listener it already had.
     */
    public void execute(){
        miniPlayer.setListener(this);
    }

    @Override
    public void onForwardButtonClicked() {

    }

    @Override
    public void onPlayPauseButtonClicked() {

    }

    @Override
    public void onRewindButtonClicked() {

    }
}
