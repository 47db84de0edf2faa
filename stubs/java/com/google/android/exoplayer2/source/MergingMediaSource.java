/* Stand-in for ExoPlayer 2.10's MergingMediaSource (that version is not served): just keeps the merged
   sources in order for the stand-in player to walk. */
package com.google.android.exoplayer2.source;

public final class MergingMediaSource implements MediaSource {

    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    public MediaSource[] getSources() {
        return sources;
    }
}
