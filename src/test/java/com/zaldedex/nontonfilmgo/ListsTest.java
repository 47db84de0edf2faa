/*
 * Robolectric tests of the paged lists in MoreActivity and ListActivity, and of the search screen
 * whose intent feeds MoreActivity. Before each test, AsyncTask work is routed into a fresh
 * PausedExecutorService, so a page fetch runs only when the test calls runAll. runPage runs the
 * first page and lets the main looper apply it. pageThrough then repeats the cycle of scrolling to
 * the end, checking the loading row, running the fetch and applying it, until the list stops
 * asking for pages. Other tests check that leaving a screen during its first load closes the
 * dialog, and that an empty search is refused.
 */
package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Replaced before each test by pauseBackgroundWork, so work queued by one test never runs in
     * another.
     */
    private PausedExecutorService background;

    @BeforeClass
    public static void site() {
        Site.start();
    }

    @Before
    public void pauseBackgroundWork() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * Runs every queued fetch; the single pass of waitFor then idles the main looper so the
     * results reach the list.
     */
    private void runPage() {
        background.runAll();
        Site.waitFor(() -> true);
    }

    /**
     * Builds the extra that MoreActivity reads: a Category with an empty movie list and the
     * section path as its url.
     */
    private static Intent more(String title, String url) {
        return new Intent().putExtra("CATEGORY", new Category(Gravity.START, title, false, new ArrayList<Movie>(), url));
    }

    /**
     * Only laid-out children are read, and children with no nameTextView (the loading row) are
     * skipped.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.nameTextView);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Scrolls to the end until no further page is asked for, checking the loading row of each
     * page asked for; returns how many were asked for.
     */
    private int pageThrough(RecyclerView list, MovieMoreAdapter adapter) {
        int pages = 0;
        while (true) {
            // A large scroll reaches the end of the list; if no fetch is queued after idling, the
            // list asked for no more pages.
            list.scrollBy(0, 100000);
            Site.waitFor(() -> true);
            if (!background.hasQueuedTasks()) {
                return pages;
            }
            // Scrolls again so the row appended at the end is on screen before its view holder is
            // looked up.
            list.scrollBy(0, 100000);
            Site.waitFor(() -> true);
            int last = adapter.getItemCount() - 1;
            // View type 1 is the loading row, which sits at the last position while a page is
            // being fetched.
            assertEquals(1, adapter.getItemViewType(last));
            assertTrue(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.itemProgressbar) != null);
            background.runAll();
            // the page is added on the main thread only, so the list still shows the loading row
            assertEquals(last + 1, adapter.getItemCount());
            // This idle applies the fetched page and removes the loading row, after which the loop
            // checks for a further request.
            Site.waitFor(() -> true);
            pages++;
        }
    }

    @Test
    public void moreOnPopularPagesUntilAPageFails() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class,
                more("POPULAR", "/1000-film-terbaik-sepanjang-masa")).setup().get();
        RecyclerView list = activity.findViewById(R.id.anime_list);
        runPage();
        // page 2, then page 3, past the last page, which fails: no page is asked for after it
        assertEquals(2, pageThrough(list, activity.movieAdapter));
        assertEquals(5, activity.movieAdapter.getItemCount());
        assertTrue(titles(list).contains("Letters from Vendrake"));
        assertFalse(activity.dataMasih);
        // the ad stand-in places its banner and never fills
        RelativeLayout ad = activity.findViewById(R.id.layout_ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertFalse(activity.mInterstitial.isLoaded());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
    public void aTitleWithoutAYearIsListedWhole() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, more("INDONESIA", "/country/indonesia")).setup().get();
        Intent intent = new Intent().putExtra("Name", "INDONESIA").putExtra("CATEGORY", "/country/indonesia");
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // Both screens queued their first fetch on the same paused executor, so one runPage loads
        // both.
        runPage();
        assertTrue(titles(more.findViewById(R.id.anime_list)).contains("Cerita Kampung Layar"));
        assertTrue(titles(list.findViewById(R.id.anime_list)).contains("Cerita Kampung Layar"));
    }

    @Test
    public void leavingWhileTheFirstPageLoadsClosesItsDialog() {
        List<ActivityController<?>> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(MoreActivity.class, more("POPULAR", "/1000-film-terbaik-sepanjang-masa")));
        screens.add(Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("Name", "ANIME").putExtra("CATEGORY", "/anime-seri-on-going")));
        screens.add(Robolectric.buildActivity(MainActivity.class));
        for (ActivityController<?> screen : screens) {
            screen.setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The screen is torn down before its fetch has run, so only the lifecycle can have
            // dismissed the dialog.
            screen.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        }
        // the pages come after their screens have closed
        runPage();
    }

    @Test
    public void moreOnFeaturedIsOnePage() {
        // An empty url selects the featured list, which fits in one page: pageThrough returns 0
        // and the 3 items match the home's featured row.
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, more("FEATURED", "")).setup().get();
        RecyclerView list = activity.findViewById(R.id.anime_list);
        runPage();
        assertEquals(0, pageThrough(list, activity.movieAdapter));
        assertEquals(3, activity.movieAdapter.getItemCount());
    }

    @Test
    public void drawerListPagesTheHomeFeatured() {
        // The drawer's FEATURED entry also passes an empty path, but here the list pages twice and
        // ends with 4 items.
        Intent intent = new Intent().putExtra("Name", "FEATURED").putExtra("CATEGORY", "");
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.anime_list);
        runPage();
        assertEquals("FEATURED", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, pageThrough(list, activity.movieAdapter));
        assertEquals(4, activity.movieAdapter.getItemCount());
        assertFalse(activity.dataMasih);
        // Scrolls back to the top so child 0 is the first film when it is tapped.
        list.scrollBy(0, -100000);
        Site.waitFor(() -> true);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/lantern-over-the-saltmarsh/play", ((Movie) detail.getSerializableExtra("MOVIE")).getUrlMovie());
    }

    @Test
    public void searchShowsTheMatchingTitlesAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("copper orchard");
        search.findViewById(R.id.search_button).performClick();
        // The intent the search button starts is passed unchanged to MoreActivity, so the results
        // screen is built exactly as a real search would build it.
        Intent intent = shadowOf(search).getNextStartedActivity();

        MoreActivity results = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.anime_list);
        runPage();
        // One request is made past the first page, and the list still holds a single match.
        assertEquals(1, pageThrough(list, results.movieAdapter));
        assertEquals(1, results.movieAdapter.getItemCount());
        assertEquals("The Copper Orchard", titles(list).get(0));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void anEmptySearchIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("  ");
        search.findViewById(R.id.search_button).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("Type a title to search", ShadowToast.getTextOfLatestToast());
    }
}
