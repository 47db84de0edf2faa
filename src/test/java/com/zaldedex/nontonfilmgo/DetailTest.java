/*
 * Tests DetailActivity against Site, which is started once for the class. Each test builds the
 * screen with a Movie in the "MOVIE" extra, shaped by film as a list card would make it, and waits
 * until the latest dialog has closed before checking. The tests cover the fields shown from the
 * play page, taps on related titles, the banner after pause and resume, trailer intents with and
 * without a YouTube handler, the favourite toggle and its state on a second screen, both mailed
 * reports, and a title the site does not know.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;

/**
 * A 2400dp-tall screen, so views low on the detail screen, such as the related list, get laid out
 * and have children to count and tap.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class DetailTest {
    @BeforeClass
    public static void site() {
        // Once before all tests; every test opens its screens against the same running Site.
        Site.start();
    }

    /** The Movie a film card of the lists hands to the detail screen. */
    static Movie film(String slug, String title, String quality) {
        // The poster is a full address under Config.BASE_URL, but the page address is a site path:
        // film("quiet-engines", ...) gives "/quiet-engines/play", which is also the key favourites
        // are stored under.
        Movie movie = new Movie(title, Config.BASE_URL + "/poster/" + slug + ".png", "/" + slug + "/play");
        // Year, rating and type are the same for every film; only slug, title and quality vary.
        movie.setTahunMovie("2019");
        movie.setKualitasMovie(quality);
        movie.setRatingMovie("7.1");
        movie.setType("movie");
        return movie;
    }

    static DetailActivity open(Movie movie) {
        // setup takes the activity through create, start and resume before the wait.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("MOVIE", movie)).setup().get();
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int favoriteIcon(DetailActivity activity) {
        // Index 0 of getCompoundDrawables is the left drawable; getCreatedFromResId gives the
        // resource it was loaded from, to compare with the favourite icons.
        return shadowOf(activity.btn_favorite.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void showsTheFieldsOfThePlayPageAndItsRelatedFilms() {
        DetailActivity activity = open(film("lantern-over-the-saltmarsh", "Lantern Over the Saltmarsh", "HD"));
        assertEquals("Lantern Over the Saltmarsh (2019)", text(activity, R.id.detail_judul_movie));
        assertEquals("104 Minutes", text(activity, R.id.durasi_textview));
        assertEquals("United Kingdom", text(activity, R.id.negara));
        // The trailing space is part of the expected text.
        assertEquals("HD ", text(activity, R.id.quality_txt));
        assertEquals("Drama, Mystery", text(activity, R.id.tag_detail));
        assertEquals("Orla Penhallow", text(activity, R.id.director_detail));
        assertEquals("Tamsin Greave, Rupert Ashcombe", text(activity, R.id.actor_detail));
        assertEquals("Greywick Pictures", text(activity, R.id.production_detail));
        assertTrue(text(activity, R.id.sinopsis_detail).startsWith("Lantern Over the Saltmarsh (2019)"));

        RecyclerView related = activity.findViewById(R.id.related_movie_recylerview);
        // Waits until the related list has laid out at least one title.
        Site.waitFor(() -> related.getChildCount() > 0);
        // a tap while the list is rebound is ignored
        activity.relatedMovieAdapter.notifyDataSetChanged();
        // Tapped right after notifyDataSetChanged, before the list rebinds, so no activity may
        // start.
        related.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The condition is already true; the test expects that after this call the same tap opens
        // a detail screen.
        Site.waitFor(() -> true);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        Movie relatedMovie = (Movie) next.getSerializableExtra("MOVIE");
        // The related title carries a page address of the form "/slug/play" for a different film.
        assertTrue(relatedMovie.getUrlMovie().matches("/[a-z-]+/play"));
        assertFalse(relatedMovie.getUrlMovie().contains("lantern"));
    }

    @Test
    public void aRelatedTitleWithoutYearOrStatLineOpensToo() {
        DetailActivity activity = open(film("senja-di-pulau-karimbu", "Senja di Pulau Karimbu", "HD"));
        RecyclerView related = activity.findViewById(R.id.related_movie_recylerview);
        // This film has exactly three related titles; the third has no year or stat line.
        Site.waitFor(() -> related.getChildCount() == 3);
        related.getChildAt(2).performClick();
        Movie movie = (Movie) shadowOf(activity).getNextStartedActivity().getSerializableExtra("MOVIE");
        assertEquals("Cerita Kampung Layar", movie.getJudulMovie());
        // A missing year arrives as an empty string, not null.
        assertEquals("", movie.getTahunMovie());

        // Opening that title still fills the title and director, and leaves the duration empty.
        DetailActivity noStats = open(movie);
        assertEquals("Cerita Kampung Layar", text(noStats, R.id.detail_judul_movie));
        assertEquals("", text(noStats, R.id.durasi_textview));
        assertEquals("Sari Wulandaru", text(noStats, R.id.director_detail));
    }

    @Test
    public void theBannerIsPlacedOnce() {
        // The controller is kept so the test can drive the lifecycle after setup.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("MOVIE", film("quiet-engines", "Quiet Engines", "BLU"))).setup();
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With one child in layout_ad after pause and resume, resuming must not add a second
        // banner.
        controller.pause().resume();
        assertEquals(1, ((RelativeLayout) controller.get().findViewById(R.id.layout_ad)).getChildCount());
    }

    @Test
    public void trailerButtonsOpenTheYoutubeAppOrElseTheWebPage() {
        DetailActivity activity = open(film("lantern-over-the-saltmarsh", "Lantern Over the Saltmarsh", "HD"));
        activity.findViewById(R.id.btn_trailer).performClick();
        // Both trailer buttons send the same vnd.youtube address built from the video id.
        assertEquals(Uri.parse("vnd.youtube://Lq7vTn2Rk0a"), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.button_tralier).performClick();
        assertEquals(Uri.parse("vnd.youtube://Lq7vTn2Rk0a"), shadowOf(activity).getNextStartedActivity().getData());

        // no YouTube app: only a browser takes the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The web form of the same video; the browser is registered for this intent only, so the
        // vnd.youtube intent now has no handler.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=Lq7vTn2Rk0a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.btn_trailer).performClick();
        // With no YouTube handler, the button falls back to the web page.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void favoriteButtonAddsAndRemovesTheFilm() {
        Movie movie = film("quiet-engines", "Quiet Engines", "BLU");
        DetailActivity activity = open(movie);
        // Not stored yet, so the screen opens with the empty icon.
        assertEquals(R.drawable.ic_favorite_border, favoriteIcon(activity));
        activity.btn_favorite.performClick();
        assertEquals(R.drawable.ic_favorite_fill, favoriteIcon(activity));
        // The first click stores the film, and a lookup by its page address finds it.
        assertEquals("Quiet Engines", activity.db.getMovie(movie).getJudulMovie());
        activity.btn_favorite.performClick();
        assertEquals(R.drawable.ic_favorite_border, favoriteIcon(activity));
        // The second click removes it, and the icon goes back to empty.
        assertNull(activity.db.getMovie(movie));

        // A third click stores it again; a new screen for the same film reads that state on
        // opening and shows the filled icon.
        activity.btn_favorite.performClick();
        DetailActivity reopened = open(movie);
        assertEquals(R.drawable.ic_favorite_fill, favoriteIcon(reopened));
    }

    @Test
    public void reportDialogMailsDmcaOrErrorReports() {
        DetailActivity activity = open(film("the-copper-orchard", "The Copper Orchard", "FHD"));
        // Paired by index: subjects[i] is the mail subject expected for buttons[i].
        String[] subjects = {"DMCA REPORT - ", "ERROR REPORT - "};
        int[] buttons = {R.id.btn_report_dcma, R.id.btn_report_error};
        for (int i = 0; i < 2; i++) {
            // The dialog is opened again on each round, since the previous button closed it.
            activity.btn_report.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent mail = shadowOf(activity).getNextStartedActivity();
            assertEquals("mailto", mail.getData().getScheme());
            String address = mail.getData().toString();
            // The subject says 2020 while film sets 2019, so the year in the subject comes from
            // what the screen loaded, not from the Movie extra.
            assertTrue(address.contains(subjects[i] + "The Copper Orchard (2020)"));
            // The recipient is appended last, as "&to=" followed by Config.EMAIL_REPORT.
            assertTrue(address.endsWith("&to=" + Config.EMAIL_REPORT));
        }
    }

    @Test
    public void aTitleTheSiteDoesNotKnowLeavesTheScreenOpen() {
        // An unknown slug leaves the screen open, with its watch button present and its duration
        // empty.
        DetailActivity activity = open(film("no-such-film", "No Such Film", "HD"));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.btn_watch));
        assertEquals("", text(activity, R.id.durasi_textview));
    }
}
