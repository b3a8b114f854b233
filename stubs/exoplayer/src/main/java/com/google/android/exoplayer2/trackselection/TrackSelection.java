// Stand-in for ExoPlayer 2.9 (not served): a choice among a stream's tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
