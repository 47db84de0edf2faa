/* Stand-in for ExoPlayer 2.10's MediaSource (that version is not served): a marker for the sources the
   stand-in player understands. */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
