/*
 * Robolectric tests of the watch flow on the film detail screen, DetailActivity. The @Before
 * method opens the film, taps watch and checks that the WebView loads the play page. It then acts
 * for the page: it reports the watched image, which makes the activity evaluate
 * JSON.stringify(sources), and it answers that callback and the subtitles one that follows with
 * the page's own variables. The server dialog that opens is searched for its list. The tests check
 * the listed servers, the intents from direct and hoster servers, a loaded ad, the WebView staying
 * alive and a failing hoster. findList, pick and loadedAd are also used by SeriesTest.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class WatchTest {
    private static final String PAGE = "/lantern-over-the-saltmarsh/play";
    private DetailActivity activity;
    private RecyclerView servers;

    @BeforeClass
    public static void site() {
        Site.start();
    }

    /** Watch, then play the page's part: its watched image loads, its script gives its variables. */
    @Before
    public void watch() throws Exception {
        activity = DetailTest.open(DetailTest.film("lantern-over-the-saltmarsh", "Lantern Over the Saltmarsh", "HD"));
        WebView webView = activity.findViewById(R.id.webview);
        activity.btn_watch.performClick();
        assertEquals(Config.BASE_URL + PAGE, shadowOf(webView).getLastLoadedUrl());

        String page = Site.get(PAGE);
        // The page must contain the watched image; its URL is then reported as a loaded resource.
        assertTrue(page.contains("<img src=\"/img/mp4-2.png\">"));
        shadowOf(webView).getWebViewClient().onLoadResource(webView, Config.BASE_URL + "/img/mp4-2.png");
        assertEquals("JSON.stringify(sources);", shadowOf(webView).getLastEvaluatedJavascript());
        // The value from evaluateJavascript is a JSON encoding of the result, and JSON.stringify
        // returns a string, so the page's JSON is quoted once more.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(Site.scriptVar(page, "sources")));
        // Answering sources makes the activity start the subtitles evaluation, so the last
        // callback is now that one; the order of the two answers matters.
        ValueCallback<String> subtitles = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        subtitles.onReceiveValue(JSONObject.quote(Site.scriptVar(page, "subtitles")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServerListViewDialog);
        servers = findList(dialog.getWindow().getDecorView());
        Site.waitFor(() -> servers.getChildCount() > 0);
    }

    /**
     * Depth-first search that returns the first RecyclerView under view, or null if there is none.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each child must be a Button; the first with exactly this label is clicked, and an
     * AssertionError is thrown if no label matches.
     */
    static void pick(RecyclerView servers, String label) {
        for (int i = 0; i < servers.getChildCount(); i++) {
            if (((Button) servers.getChildAt(i)).getText().toString().equals(label)) {
                servers.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no server " + label);
    }

    /** An interstitial that has loaded; the stand-in's show() shows nothing. */
    static InterstitialAd loadedAd(Context context) {
        // Only isLoaded is overridden, so everything else keeps the base class's behaviour.
        return new InterstitialAd(context) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
    }

    /**
     * Waits for a started intent, removes it from the queue and checks that it targets the player.
     */
    private Intent player() {
        Site.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivityDw.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theDialogListsOnlyTheUsableServers() {
        // The page offers these three servers, shown in this order.
        assertEquals(3, servers.getAdapter().getItemCount());
        assertEquals("rapid 720p", ((Button) servers.getChildAt(0)).getText().toString());
        assertEquals("oload 480p", ((Button) servers.getChildAt(1)).getText().toString());
        assertEquals("Lokal HD", ((Button) servers.getChildAt(2)).getText().toString());
    }

    @Test
    public void aDirectServerStartsThePlayerWithItsStreamAndTheSubtitles() {
        pick(servers, "Lokal HD");
        Intent intent = player();
        Movie movie = (Movie) intent.getSerializableExtra(DetailActivity.MOVIE);
        assertEquals(Config.BASE_URL + "/stream/lantern-over-the-saltmarsh.mp4", movie.getUrlStream());
        List<?> subtitles = (List<?>) intent.getSerializableExtra(DetailActivity.SUBTITLE);
        // Two subtitles reach the player, the first being the English one.
        assertEquals(2, subtitles.size());
        assertEquals(Config.BASE_URL + "/sub/en/lantern-over-the-saltmarsh.srt", ((Subtitle) subtitles.get(0)).getUrl());
    }

    @Test
    public void aHosterServerStartsThePlayerWithTheStreamAndCookieXGetterFound() {
        pick(servers, "rapid 720p");
        Movie movie = (Movie) player().getSerializableExtra(DetailActivity.MOVIE);
        assertEquals(Config.BASE_URL + "/hstream/lantern-over-the-saltmarsh.mp4", movie.getUrlStream());
        // The cookie comes from the hoster step and has the form hoster= followed by lowercase hex
        // digits.
        assertTrue(movie.getCookie().matches("hoster=[0-9a-f]+"));
    }

    @Test
    public void withAnAdLoadedBelowItsCountEachServerStillStartsThePlayer() {
        activity.mInterstitial = loadedAd(activity);
        pick(servers, "Lokal HD");
        player();
        // The second pick uses the same dialog list after the first player intent was removed from
        // the queue.
        pick(servers, "rapid 720p");
        player();
    }

    @Test
    public void thePageStaysUsableForAnotherWatch() {
        // The watch flow must not destroy the WebView, so watch can be tapped again.
        assertFalse(shadowOf((WebView) activity.findViewById(R.id.webview)).wasDestroyCalled());
    }

    @Test
    public void aHosterThatFailsAsksForAnotherServer() {
        pick(servers, "oload 480p");
        // A failing hoster shows this toast, leaves the server dialog open and starts no player.
        Site.waitFor(() -> "Please try again or try other server".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.serverDialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
