/* Stand-in for ExoPlayer 2.10's DashMediaSource (that version is not served): no DASH support; its factory
   hands back a ProgressiveMediaSource, so the address is opened as a plain stream. */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class DashMediaSource {

    private DashMediaSource() {
    }

    public static final class Factory extends ProgressiveMediaSource.Factory {

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
