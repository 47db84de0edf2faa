/* Stand-in for ExoPlayer 2.10's ProgressiveMediaSource (that version is not served): the address of the
   stream plus the factory the stand-in player opens it with. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class ProgressiveMediaSource implements MediaSource {

    private final DefaultHttpDataSourceFactory dataSourceFactory;
    private final Uri uri;

    public ProgressiveMediaSource(DefaultHttpDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public DefaultHttpDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Factory {

        private final DefaultHttpDataSourceFactory dataSourceFactory;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(dataSourceFactory, uri);
        }
    }
}
