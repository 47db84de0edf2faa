/* Stand-in for ExoPlayer 2.10's ExoPlayerFactory (that version is not served): creates the stand-in
   SimpleExoPlayer, which renders nothing. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(trackSelector);
    }
}
