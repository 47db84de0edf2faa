/* Stand-in for ExoPlayer 2.10's SsMediaSource (that version is not served): no SmoothStreaming support; its factory
   hands back a ProgressiveMediaSource, so the address is opened as a plain stream. */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class SsMediaSource {

    private SsMediaSource() {
    }

    public static final class Factory extends ProgressiveMediaSource.Factory {

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
