/*
 * Robolectric tests of the video player, PlayerActivityDw. play builds a film Movie with a stream
 * address, an optional cookie and optional subtitle URLs, then starts the player with them as
 * extras. The tests check that the spinner stays while a server is silent, that a hoster stream
 * plays only with the cookie its hoster page sets, and that a missing cookie gives an error title
 * and a toast. They also check the subtitle dialog's choices, and that the dialog is absent when
 * no subtitles were passed.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The path key shared by the site's /hoster/, /hstream/, /stream/ and /sub/ addresses for this
     * film.
     */
    private static final String KEY = "lantern-over-the-saltmarsh";
    private static final String TITLE = "Lantern Over the Saltmarsh (2019)";
    private PlayerActivityDw activity;

    @BeforeClass
    public static void site() {
        Site.start();
    }

    /**
     * With no languages, the SUBTITLE extra is left out entirely. Each language becomes one
     * Subtitle, for example "en" gives BASE_URL + "/sub/en/lantern-over-the-saltmarsh.srt".
     */
    private void play(String address, String cookie, String... subtitleLanguages) {
        Movie movie = DetailTest.film(KEY, "Lantern Over the Saltmarsh", "HD");
        movie.setJudulLengkapMovie(TITLE);
        movie.setUrlStream(address);
        movie.setCookie(cookie);
        Intent intent = new Intent().putExtra(DetailActivity.MOVIE, movie);
        if (subtitleLanguages.length > 0) {
            List<Subtitle> subtitles = new ArrayList<>();
            for (String language : subtitleLanguages) {
                Subtitle subtitle = new Subtitle();
                subtitle.setUrl(Config.BASE_URL + "/sub/" + language + "/" + KEY + ".srt");
                subtitles.add(subtitle);
            }
            // The cast picks the Serializable overload of putExtra for the list.
            intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitles);
        }
        activity = Robolectric.buildActivity(PlayerActivityDw.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.judul_movie_palyer)).getText().toString();
    }

    /**
     * The progress bar going GONE is taken as the sign that playback has started; the title must
     * still be the full title.
     */
    private void waitUntilPlaying() {
        Site.waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(TITLE, title());
    }

    /** Opens the subtitle dialog; returns its list, its entries checked against the labels. */
    private ListView subtitleDialog(String... labels) {
        activity.findViewById(R.id.exo_sub).performClick();
        Site.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists "None" first and then one entry per subtitle language, in the order
        // they were passed.
        assertEquals(labels.length, list.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], list.getAdapter().getItem(i));
        }
        return list;
    }

    @Test
    public void theSpinnerShowsUntilTheServerAnswers() throws Exception {
        // Port 0 takes a free port with a backlog of 1. The socket is never read or written, so
        // the player never gets a response; try-with-resources closes it after the checks.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            play("http://localhost:" + silent.getLocalPort() + "/stream.mp4", null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(TITLE, title());
        }
    }

    @Test
    public void aHosterStreamPlaysWithTheCookieOfItsHoster() throws Exception {
        // Fetches the hoster page and keeps its "hoster" cookie, which play passes on as
        // "hoster=<value>".
        String cookie = Jsoup.connect(Config.BASE_URL + "/hoster/" + KEY).execute().cookie("hoster");
        play(Config.BASE_URL + "/hstream/" + KEY + ".mp4", "hoster=" + cookie);
        waitUntilPlaying();
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_ad)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void withoutTheCookieTheSourceFails() {
        play(Config.BASE_URL + "/hstream/" + KEY + ".mp4", null);
        // Without the cookie, the title is replaced by the error text once the source fails.
        Site.waitFor(() -> title().equals("Source Video Error"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("Server error, try again or try other server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSubtitleButtonChoosesASubtitleOrNone() {
        play(Config.BASE_URL + "/stream/" + KEY + ".mp4", null, "en", "id");
        waitUntilPlaying();
        ListView list = subtitleDialog("None", "en", "id");
        // Picks position 2, "id"; reopening the dialog must show that position checked, and
        // picking 0 must switch back to None.
        list.performItemClick(null, 2, 2);
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, subtitleDialog("None", "en", "id").getCheckedItemPosition());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, subtitleDialog("None", "en", "id").getCheckedItemPosition());
    }

    @Test
    public void aFilmWithoutSubtitlesPlaysAndOffersNoSubtitleChoice() {
        play(Config.BASE_URL + "/stream/" + KEY + ".mp4", null);
        waitUntilPlaying();
        activity.findViewById(R.id.exo_sub).performClick();
        // Idles once after the tap; since no dialog was shown in this test, getLatestDialog stays
        // null.
        Site.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
