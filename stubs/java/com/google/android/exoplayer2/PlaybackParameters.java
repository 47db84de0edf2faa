/* Stand-in for ExoPlayer 2.10's PlaybackParameters (that version is not served): an empty type, only
   named in a listener callback. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
