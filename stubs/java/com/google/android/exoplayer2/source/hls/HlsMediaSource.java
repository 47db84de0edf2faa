/* Stand-in for ExoPlayer 2.10's HlsMediaSource (that version is not served): no HLS support; its factory
   hands back a ProgressiveMediaSource, so the address is opened as a plain stream. */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class HlsMediaSource {

    private HlsMediaSource() {
    }

    public static final class Factory extends ProgressiveMediaSource.Factory {

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
