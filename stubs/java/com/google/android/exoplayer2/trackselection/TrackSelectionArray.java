/* Stand-in for ExoPlayer 2.10's TrackSelectionArray (that version is not served): an empty type, only
   named in a listener callback. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
