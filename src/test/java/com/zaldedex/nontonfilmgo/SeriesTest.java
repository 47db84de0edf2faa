/*
 * Robolectric tests of the series detail screen, DetailActivitySeries. The @Before method opens a
 * series, waits until its WebView has loaded the series page, and then acts for the page, which
 * Robolectric does not run. It finds the episode-list address in the page's HTML and reports it
 * through the WebViewClient's onLoadResource, after which three episode buttons appear. The tests
 * check the shown fields, a series page without year or stat line, the intents started by related
 * titles, and the episode path. That path runs from the JavaScript click to the sources and
 * subtitles handed in off the main thread, then to the server dialog and the player intent.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class SeriesTest {
    /**
     * The series page path; it is loaded as BASE_URL + PAGE and also read directly through
     * Site.get.
     */
    private static final String PAGE = "/seven-kites-of-harlow/playtv";
    private DetailActivitySeries activity;
    private WebView webView;
    private RecyclerView episodes;

    @BeforeClass
    public static void site() {
        Site.start();
    }

    /** Opens the series as its card does; the page loads, and with it its episode list. */
    @Before
    public void open() throws Exception {
        Movie movie = new Movie("Seven Kites of Harlow", Config.BASE_URL + "/poster/seven-kites-of-harlow.png", PAGE);
        movie.setTahunMovie("2018");
        movie.setKualitasMovie("Eps 3");
        movie.setRatingMovie("8.2");
        movie.setType("series");
        activity = Robolectric.buildActivity(DetailActivitySeries.class, new Intent().putExtra("MOVIE", movie)).setup().get();
        webView = activity.findViewById(R.id.webview);
        // Waits until the page address is the last URL the WebView was asked to load.
        Site.waitFor(() -> (Config.BASE_URL + PAGE).equals(shadowOf(webView).getLastLoadedUrl()));

        // Takes the first single-quoted http address in the page whose path holds /episodes/; if
        // none is found, setup fails on the next assert.
        Matcher episodeList = Pattern.compile("'(http://[^']*content\\.kotaksilver\\.casa/episodes/[^']*)'").matcher(Site.get(PAGE));
        assertTrue(episodeList.find());
        // The test makes the resource-load callback itself, since no page script runs under
        // Robolectric.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, episodeList.group(1));
        episodes = activity.findViewById(R.id.recylerview_episode);
        // This series has three episodes, so setup ends once the three buttons exist.
        Site.waitFor(() -> episodes.getChildCount() == 3);
    }

    @Test
    public void showsTheFieldsAndOneButtonPerEpisode() {
        assertEquals("Seven Kites of Harlow (2018)", ((TextView) activity.findViewById(R.id.detail_judul_movie)).getText().toString());
        // Duration and country come from the page, not from the Movie passed in.
        assertEquals("60 Minutes", ((TextView) activity.findViewById(R.id.durasi_textview)).getText().toString());
        assertEquals("South Korea", ((TextView) activity.findViewById(R.id.negara)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals("Episode " + (i + 1), ((Button) episodes.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void aSeriesWithoutYearOrStatLineStillShows() {
        Movie movie = new Movie("Cerita Kampung Layar", Config.BASE_URL + "/poster/cerita-kampung-layar.png", "/cerita-kampung-layar/playtv");
        movie.setKualitasMovie("Eps 2");
        DetailActivitySeries noStats = Robolectric.buildActivity(DetailActivitySeries.class, new Intent().putExtra("MOVIE", movie)).setup().get();
        TextView director = noStats.findViewById(R.id.director_detail);
        // Waits on the director field, which shows only after this page's details have been
        // applied.
        Site.waitFor(() -> director.getText().toString().equals("Sari Wulandaru"));
        assertEquals("Cerita Kampung Layar", ((TextView) noStats.findViewById(R.id.detail_judul_movie)).getText().toString());
        // With no stat line the duration stays empty, and with no year the title has no "(year)".
        assertEquals("", ((TextView) noStats.findViewById(R.id.durasi_textview)).getText().toString());
    }

    @Test
    public void relatedTitlesOpenTheirOwnDetailScreens() {
        RecyclerView related = activity.findViewById(R.id.related_movie_recylerview);
        Site.waitFor(() -> related.getChildCount() > 0);
        // Every related card is tapped; the test needs at least one film and one series among
        // them.
        boolean film = false, series = false;
        for (int i = 0; i < related.getChildCount(); i++) {
            related.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String url = ((Movie) intent.getSerializableExtra("MOVIE")).getUrlMovie();
            if (intent.getComponent().getClassName().equals(DetailActivitySeries.class.getName())) {
                assertTrue(url, url.matches("/[a-z-]+/playtv"));
                series = true;
            } else {
                assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
                assertTrue(url, url.matches("/[a-z-]+/play"));
                film = true;
            }
        }
        assertTrue(film && series);
    }

    @Test
    public void anEpisodeSwitchesThePageAndLeadsToThePlayer() throws Exception {
        // Child 1 is "Episode 2"; the episode ids in the page start at 1, hence ep-2.
        episodes.getChildAt(1).performClick();
        assertEquals("javascript:document.getElementById('ep-2').click()", shadowOf(webView).getLastLoadedUrl());

        // the page's part: the episode's sources load, the watched image loads, the interfaces are
        // called on a thread of the page's own
        JSONObject episode = new JSONObject(Site.get("/seven-kites-of-harlow/episode/2"));
        // Reports the watched image with the episode number as a query, as the page does after
        // switching episodes.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, Config.BASE_URL + "/img/mp4-2.png?ep=2");
        // JavaScript interfaces are called off the main thread, so a separate thread calls them
        // here; get() waits for both calls and rethrows anything they throw.
        Executors.newSingleThreadExecutor().submit(() -> {
            ((DetailActivitySeries.MyJavaScriptGetSubtitles) shadowOf(webView).getJavascriptInterface("GETSUBTITLES"))
                    .getSubtitles(episode.getJSONArray("subtitles").toString());
            ((DetailActivitySeries.MyJavaScriptGetSOurces) shadowOf(webView).getJavascriptInterface("GETSOURCES"))
                    .getSources(episode.getJSONArray("sources").toString());
            return null;
        }).get();

        Site.waitFor(() -> activity.serverDialog != null && activity.serverDialog.isShowing());
        RecyclerView servers = WatchTest.findList(activity.serverDialog.getWindow().getDecorView());
        Site.waitFor(() -> servers.getChildCount() == 3);
        // The direct server's stream address is the series key with "-2" for the episode.
        WatchTest.pick(servers, "Lokal HD");
        Site.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivityDw.class.getName(), player.getComponent().getClassName());
        assertEquals(Config.BASE_URL + "/stream/seven-kites-of-harlow-2.mp4",
                ((Movie) player.getSerializableExtra(DetailActivitySeries.MOVIE)).getUrlStream());

        // with an ad loaded below its count, a hoster's stream still starts the player
        activity.mInterstitial = WatchTest.loadedAd(activity);
        WatchTest.pick(servers, "rapid 720p");
        Site.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Config.BASE_URL + "/hstream/seven-kites-of-harlow-2.mp4",
                ((Movie) shadowOf(activity).getNextStartedActivity().getSerializableExtra(DetailActivitySeries.MOVIE)).getUrlStream());
    }
}
