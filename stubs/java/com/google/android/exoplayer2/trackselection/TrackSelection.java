/* Stand-in for ExoPlayer 2.10's TrackSelection (that version is not served): only the Factory marker
   type remains. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
