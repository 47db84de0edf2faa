/*
 * Full-screen video player that streams the Movie passed in the launching Intent through
 * ExoPlayer, optionally merged with SubRip subtitle tracks. onCreate reads the Movie and the
 * subtitle list from the Intent extras, installs a process-wide cookie manager, and builds the
 * HTTP data source factory, carrying the Movie's cookie if it has one. initializePlayer then
 * builds the player, track selector and merged media source from that state. On API levels above
 * 23 the player is created in onStart and released in onStop; at 23 and below this happens in
 * onResume and onPause. The subtitle button opens a track-selection dialog over the current
 * trackSelector.
 */
package com.zaldedex.nontonfilmgo;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

public class PlayerActivityDw extends AppCompatActivity implements View.OnClickListener,
        PlayerControlView.VisibilityListener {

    /**
     * Process-wide cookie store that accepts cookies only from the server that set them; onCreate
     * installs it as the default CookieHandler.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static final String EXTENSION_EXTRA = "extension";
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    /**
     * Created once per activity and shared by the HTTP data source factory, as a transfer
     * listener, and by adaptive track selection, so measured download speed drives the choice of
     * video track.
     */
    private BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private MediaSource mediaSource;
    /**
     * The source the player is actually prepared with: the video alone, or the video merged with
     * every subtitle source.
     */
    private MergingMediaSource mergingMediaSource;
    /**
     * One single-sample source per Subtitle, in subtitleList order, rebuilt whenever a new player
     * is built.
     */
    ArrayList<MediaSource> subtitles;
    private DefaultHttpDataSourceFactory dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer player;
    SimpleExoPlayerView exoPlayerView;
    private Movie mVideo;
    /**
     * Set while the track dialog is open so repeated taps do not stack dialogs; the dialog's
     * dismiss listener clears it.
     */
    private boolean isShowingTrackSelectionDialog;
    ImageButton buttonSubtitile;
    List<Subtitle> subtitleList;
    private LinearLayout debugRootView;
    private ProgressBar progressBar;
    String judulMovie;
    TextView judulTextView;
    String url;
    public static final String COOKIE = "COOKIE";
    /**
     * Cookie header value taken from the Movie; when it is null no Cookie header is added.
     */
    private String cookie = null;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerdw);

        if (Config.ADS.equals("on")) {
            Log.d("DIDIK", "load admob");
            setUpLayoutAdmob();
        }

        // Unchecked cast: the extra must be a serializable List of Subtitle. When the extra is
        // absent the list is null and no subtitles are merged.
        subtitleList = (List<Subtitle>) getIntent().getSerializableExtra("Subtitle");

        mVideo = (Movie) getIntent().getSerializableExtra("Movie");

        // The Movie extra must be present, because it supplies the cookie, stream address and
        // title read below.
        cookie = mVideo.getCookie();

        // Installs the shared manager as the default handler only when a different handler is in
        // place, and leaves it alone when it is already the default.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }


        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // controls_root is the container that onVisibilityChange and showControls show and hide.
        debugRootView = findViewById(R.id.controls_root);
        judulTextView = findViewById(R.id.judul_movie_palyer);

        buttonSubtitile = findViewById(R.id.exo_sub);
        buttonSubtitile.setOnClickListener(this);

        url = mVideo.getUrlStream();
        judulMovie = mVideo.getJudulLengkapMovie();
        exoPlayerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);

        // Every request built from this factory sends this fixed desktop-browser User-Agent and
        // reports its transfers to bandwidthMeter. That covers video, manifests, segments and
        // subtitles.
        dataSourceFactory = new DefaultHttpDataSourceFactory("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.75 Safari/537.36", (TransferListener) bandwidthMeter);

        // Stored in the factory's default request properties, so the cookie goes out with every
        // request the factory creates, subtitle downloads included.
        if (cookie != null) {
            dataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
        }

        judulTextView.setText(judulMovie);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // On API levels above 23 the player is built when the activity starts and kept until
        // onStop; at 23 and below onResume builds it instead.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
        SubtitleView subtitleView = findViewById(R.id.exo_subtitles);

        // Text size
        subtitleView.setFractionalTextSize(0.05863f);

        int selectedTextColor = Color.argb(255, 218, 218, 218);
        int selectedShadowColor = Color.argb(255, 5, 5, 5);
        // Light grey text with a near-black drop shadow on a transparent background and window;
        // the null typeface keeps the default font.
        subtitleView.setStyle(new CaptionStyleCompat(selectedTextColor, 0, 0,
                CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, selectedShadowColor, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initializePlayer prepares again even when a player exists. On newer API levels this
        // guard keeps onResume from preparing again a stream that onStart has just prepared.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release mirrors creation: at API 23 and below it happens in onPause, and above 23 in
        // onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }


    /**
     * Builds the player, selector and sources only when no player exists, then prepares with
     * mergingMediaSource in either case. Playback starts as soon as the player is ready, because
     * playWhenReady is set.
     */
    private void initializePlayer() {
        if (player == null) {
            // This local Uri shadows the String field url of the same name.
            Uri url = Uri.parse(this.url);

            Log.d("DIDIK", "url: " + url);

            exoPlayerView.requestFocus();

            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            exoPlayerView.setPlayer(player);

            exoPlayerView.setControllerVisibilityListener(this);

            player.setPlayWhenReady(true);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The spinner is visible only while buffering; every other state hides it.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            progressBar.setVisibility(View.GONE);
                            break;
                        case Player.STATE_IDLE:
                            progressBar.setVisibility(View.GONE);
                            break;
                        case Player.STATE_ENDED:
                            progressBar.setVisibility(View.GONE);
                            // Forces the controls container visible when playback ends, whatever
                            // the controller's own visibility.
                            showControls();
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Any playback error hides the spinner, puts an error message in place of the
                    // title, shows a toast and reveals the controls; no retry is attempted.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(PlayerActivityDw.this, "Server error, try again or try other server", Toast.LENGTH_LONG).show();
                    judulTextView.setText("Source Video Error");
                    Log.d("DIDIK", "Player Source Error");
                    showControls();
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

            // The content type is inferred from the address, for example ".m3u8" gives HLS and
            // ".mpd" gives DASH; an address that is not recognised is played as a progressive
            // file.
            mediaSource = buildMediaSource(url);

            if (subtitleList != null && !subtitleList.isEmpty()) {
                Log.d("DIDIK", "ex: " + subtitleList.size());
                subtitles = new ArrayList<>();

                for (int i = 0; i < subtitleList.size(); i++) {

                    // The language tag comes from the subtitle address path: "/en/" gives "en",
                    // "/id/" gives "id", and anything else gives "Sub". If both appear, "/en/"
                    // wins.
                    String bhs = "Sub";
                    if (subtitleList.get(i).getUrl().contains("/en/")) {
                        bhs = "en";
                    } else if (subtitleList.get(i).getUrl().contains("/id/")) {
                        bhs = "id";
                    }

                    // Each subtitle becomes a side-loaded SubRip source of unknown duration,
                    // fetched through the same factory so it carries the same User-Agent and
                    // cookie.
                    subtitles.add(new SingleSampleMediaSource
                            .Factory(dataSourceFactory)
                            .createMediaSource(Uri.parse(subtitleList.get(i).getUrl()), subtitleFormat(bhs), C.TIME_UNSET));
                }
                // Nests the sources pairwise. With three subtitles s0, s1 and s2, the result is
                // Merge(Merge(Merge(video, s0), s1), s2), so every subtitle runs in parallel with
                // the video.
                mergingMediaSource = new MergingMediaSource(mediaSource, subtitles.get(0));
                for (int i = 0; i < subtitles.size() - 1; i++) {
                    mergingMediaSource = new MergingMediaSource(mergingMediaSource, subtitles.get(i + 1));
                }
            } else {
                // Without subtitles the video is still wrapped, so the prepare call below always
                // receives mergingMediaSource.
                mergingMediaSource = new MergingMediaSource(mediaSource);
            }
        }
        // This call sits outside the null check, so an existing player is prepared again with the
        // current merged source.
        player.prepare(mergingMediaSource);
    }

    private void releasePlayer() {
        // Nulling player makes the next initializePlayer build a fresh player, track selector and
        // sources.
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == buttonSubtitile) {
            // Opens at most one dialog, and only when the current selector reports tracks it can
            // show.
            if (!isShowingTrackSelectionDialog
                    && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialog trackSelectionDialog =
                        TrackSelectionDialog.createForTrackSelector(
                                trackSelector, /* onDismissListener= */ dismissedDialog -> isShowingTrackSelectionDialog = false);
                trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);
            }
        }
    }

    /**
     * A renderer gets a tab only when it has at least one track group and its type passes
     * isSupportedTrackType, which accepts text tracks alone.
     */
    static boolean showTabForRenderer(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroupArray.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }

    /**
     * The one-argument form infers the type from the URI alone, with no extension override.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // Every source type reads through dataSourceFactory, so the User-Agent and cookie
                // apply to manifests and segments alike.
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default: {
                // Any inferred type other than DASH, SmoothStreaming, HLS or other ends in an
                // exception instead of a source.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Describes a side-loaded SubRip text track labelled with lang; the other fields are left
     * empty or unset.
     */
    public Format subtitleFormat(String lang) {
        String mimeType = MimeTypes.APPLICATION_SUBRIP; // For SubRip Subtitle
        return Format.createTextSampleFormat(
                null,
                mimeType,
                Format.NO_VALUE,
                lang, null);
    }

    /**
     * Keeps controls_root in step with the player controller, so the two are shown and hidden
     * together.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        debugRootView.setVisibility(visibility);
    }

    /**
     * Unlike onVisibilityChange, this always shows the container regardless of the controller's
     * state.
     */
    private void showControls() {
        debugRootView.setVisibility(View.VISIBLE);
    }


    /**
     * Walks the cause chain of a source error looking for BehindLiveWindowException; any other
     * error type returns false at once.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Builds a banner AdView with Config.BANNER_ID, adds it to layout_ad, and then requests an ad.
     */
    private void setUpLayoutAdmob() {
        RelativeLayout layoutAdmob = findViewById(R.id.layout_ad);
        adView = new AdView(PlayerActivityDw.this);
        adView.setAdUnitId(Config.BANNER_ID);
        adView.setAdSize(AdSize.BANNER);

        layoutAdmob.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
