/*
 * Robolectric tests of the home screen, MainActivity, run against the local film site that
 * Site.start brings up once for the class. startHome builds the activity and waits for its loading
 * dialog to close. row and cards then wait until the five section rows, or a section's cards,
 * exist, so every assertion reads views that are laid out. The tests check the section titles,
 * card fields and badge colours, and the intents started by a card, the more button, a drawer
 * entry and the search action. A last test checks that the screen stays open with no sections when
 * the site is stopped.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import org.robolectric.shadows.ShadowDialog;

import filmsite.FilmSite;

/**
 * The tall w400dp-h2400dp screen lets the RecyclerView lay out all five section rows at once, so
 * getChildAt can reach each row by its section index.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class HomeTest {
    /**
     * Runs once before any test in the class, so the site is answering before the first activity
     * asks for pages.
     */
    @BeforeClass
    public static void site() {
        Site.start();
    }

    private MainActivity activity;
    private RecyclerView sections;

    /**
     * Assumes setup shows a dialog: the wait reads the latest dialog and ends once it is no longer
     * showing.
     */
    private void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sections = activity.findViewById(R.id.recyclerView);
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for exactly five children, so the child index is the section index (0 = FEATURED … 4 =
     * INDONESIA).
     */
    private View row(int section) {
        Site.waitFor(() -> sections.getChildCount() == 5);
        return sections.getChildAt(section);
    }

    /**
     * Waits for at least one card, because the inner list of a row fills after the row itself is
     * bound.
     */
    private RecyclerView cards(int section) {
        RecyclerView cards = row(section).findViewById(R.id.category_list);
        Site.waitFor(() -> cards.getChildCount() > 0);
        return cards;
    }

    /**
     * Casts the found view to TextView, so the id must belong to a TextView inside the card.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheToolbarAndTheFiveSectionsOfTheSite() {
        startHome();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // These titles are listed in row order, and each is compared with row i's category_title.
        String[] titles = {"FEATURED", "POPULAR", "DRAMA KOREA", "ANIME", "INDONESIA"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(row(i), R.id.category_title));
        }
        // featured: the trailer is left out, the series shows its episodes on back_OTHER
        RecyclerView featured = cards(0);
        assertEquals(3, featured.getAdapter().getItemCount());
        View first = featured.getChildAt(0);
        assertEquals("Lantern Over the Saltmarsh", text(first, R.id.nameTextView));
        assertEquals("2019", text(first, R.id.tahun));
        assertEquals("7.1", text(first, R.id.ratingTextView));
        assertEquals("HD", text(first, R.id.kualitas));
        assertBadge(first, R.color.back_HD);
        // Child 2 is the series card: its quality field holds the episode count instead of a
        // quality.
        View series = featured.getChildAt(2);
        assertEquals("Eps 3", text(series, R.id.kualitas));
        assertBadge(series, R.color.back_OTHER);
        // a title without "(year)" is shown whole, with no year
        View noYear = cards(4).getChildAt(3);
        assertEquals("Cerita Kampung Layar", text(noYear, R.id.nameTextView));
        assertEquals("", text(noYear, R.id.tahun));
    }

    @Test
    public void sectionsAreAddedOnTheMainThread() {
        // Holds the AsyncTask background work until runAll, so the test decides when the section
        // fetch runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sections = activity.findViewById(R.id.recyclerView);
        // The fetch has now run, but its result is still waiting on the main looper, so the
        // adapter is still empty.
        background.runAll();
        assertEquals(0, sections.getAdapter().getItemCount());
        // A condition that is always true skips the loop and only idles the main looper once for
        // 50 ms, which runs the posted additions and brings the count to 5.
        Site.waitFor(() -> true);
        assertEquals(5, sections.getAdapter().getItemCount());
    }

    /**
     * The badge background must be a ColorDrawable; its colour is compared with the resource
     * colour resolved for this activity.
     */
    private void assertBadge(View card, int colour) {
        ColorDrawable badge = (ColorDrawable) card.findViewById(R.id.layout_kualitas).getBackground();
        assertEquals(ContextCompat.getColor(activity, colour), badge.getColor());
    }

    @Test
    public void tappingACardOpensTheDetailScreenOfItsType() {
        startHome();
        RecyclerView featured = cards(0);
        featured.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the second tap's intent is the
        // next one read.
        Intent film = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), film.getComponent().getClassName());
        Movie movie = (Movie) film.getSerializableExtra("MOVIE");
        assertEquals("/lantern-over-the-saltmarsh/play", movie.getUrlMovie());
        featured.getChildAt(2).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivitySeries.class.getName(), series.getComponent().getClassName());
        // A series card opens DetailActivitySeries with a path ending in /playtv, while a film
        // card ends in /play.
        assertEquals("/seven-kites-of-harlow/playtv", ((Movie) series.getSerializableExtra("MOVIE")).getUrlMovie());
    }

    @Test
    public void moreOpensTheSectionAndADrawerEntryItsList() {
        startHome();
        row(1).findViewById(R.id.category_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        Category category = (Category) more.getSerializableExtra("CATEGORY");
        assertEquals("POPULAR", category.getText());
        assertEquals("/1000-film-terbaik-sepanjang-masa", category.getUrl());

        // The drawer has one entry per section; performItemClick(null, 3, 3) taps position 3, the
        // ANIME entry, which passes its name and path as plain string extras.
        ListView drawer = activity.findViewById(R.id.menu_drawer);
        assertEquals(5, drawer.getAdapter().getCount());
        drawer.performItemClick(null, 3, 3);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ANIME", list.getStringExtra("Name"));
        assertEquals("/anime-seri-on-going", list.getStringExtra("CATEGORY"));
    }

    @Test
    public void searchActionOpensSearch() {
        startHome();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheSiteDownTheHomeScreenShowsNoSections() {
        // Stops the site before the screen loads, and the finally block starts it again so later
        // tests still find it.
        FilmSite.stop();
        try {
            startHome();
            assertEquals(0, sections.getAdapter().getItemCount());
            assertFalse(activity.isFinishing());
        } finally {
            Site.start();
        }
    }
}
