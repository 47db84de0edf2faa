/* Stand-in for ExoPlayer 2.10's SingleSampleMediaSource (that version is not served): a side-loaded
   subtitle; the stand-in player only lists its Format as a text track. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class SingleSampleMediaSource implements MediaSource {

    private final DefaultHttpDataSourceFactory dataSourceFactory;
    private final Uri uri;
    private final Format format;

    private SingleSampleMediaSource(DefaultHttpDataSourceFactory dataSourceFactory, Uri uri, Format format) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    public static final class Factory {

        private final DefaultHttpDataSourceFactory dataSourceFactory;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(dataSourceFactory, uri, format);
        }
    }
}
