// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection.DefaultTrackSelector).
package com.google.android.exoplayer2.trackselection;

/**
 * The default track selector, making its selections with the given factory.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        // The factory is only stored; no tracks are ever selected.
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
