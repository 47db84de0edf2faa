/* Stand-in for ExoPlayer 2.10's SimpleExoPlayer (that version is not served): renders nothing; prepare()
   opens the stream over HTTP on a background thread and reports BUFFERING, then READY or an error. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing is decoded or drawn here, unlike the library's player: prepare only checks that the
 * first progressive stream answers with a 2xx HTTP status, then reports READY or a source error.
 */
public class SimpleExoPlayer implements Player {

    private final DefaultTrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<Player.EventListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean playWhenReady;
    private volatile boolean released;
    private volatile int generation;

    public SimpleExoPlayer(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        List<MediaSource> flat = new ArrayList<MediaSource>();
        flatten(mediaSource, flat);
        ProgressiveMediaSource stream = null;
        List<TrackGroup> textGroups = new ArrayList<TrackGroup>();
        for (MediaSource source : flat) {
            if (source instanceof ProgressiveMediaSource) {
                if (stream == null) {
                    stream = (ProgressiveMediaSource) source;
                }
            } else if (source instanceof SingleSampleMediaSource) {
                textGroups.add(new TrackGroup(((SingleSampleMediaSource) source).getFormat()));
            }
        }
        // Only two renderers are mapped, video at index 0 with no groups and text at index 1,
        // whereas the library's default renderers also include audio and metadata, so renderer
        // indices differ.
        trackSelector.setCurrentMappedTrackInfo(new MappedTrackInfo(
                new int[] {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT},
                new TrackGroupArray[] {
                    new TrackGroupArray(),
                    new TrackGroupArray(textGroups.toArray(new TrackGroup[0]))
                }));

        final int myGeneration = ++generation;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, STATE_BUFFERING);
        }

        final ProgressiveMediaSource target = stream;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                if (target == null) {
                    failure = new IOException("No stream to play");
                } else {
                    HttpURLConnection connection = null;
                    try {
                        connection = target.getDataSourceFactory().open(target.getUri());
                        int code = connection.getResponseCode();
                        if (code < 200 || code > 299) {
                            failure = new IOException("HTTP " + code);
                        }
                    } catch (IOException e) {
                        failure = e;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                report(myGeneration, failure);
            }
        }, "SimpleExoPlayer-open").start();
    }

    public void release() {
        released = true;
        generation++;
        listeners.clear();
    }

    private void report(final int myGeneration, final IOException failure) {
        // Callbacks always run on the main looper, while the library calls listeners on the thread
        // whose looper the player was built with.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || myGeneration != generation) {
                    return;
                }
                if (failure == null) {
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                    }
                } else {
                    ExoPlaybackException error = ExoPlaybackException.createForSource(failure);
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                }
            }
        });
    }

    private static void flatten(MediaSource source, List<MediaSource> out) {
        if (source instanceof MergingMediaSource) {
            for (MediaSource child : ((MergingMediaSource) source).getSources()) {
                flatten(child, out);
            }
        } else if (source != null) {
            out.add(source);
        }
    }
}
