/*
 * Shows one category of movies and series as a paged grid scraped from the site's HTML with Jsoup.
 * onCreate reads the category path from the intent, sizes the grid from the screen width and
 * starts AmbilData for page 1. Each scroll to the end adds a null footer to ListOfMovie, raises
 * pageLoad and starts another AmbilData, which parses that page off the UI thread and appends it
 * in onPostExecute. ListOfMovie, pageLoad and dataMasih are shared between the scroll listener and
 * the task. Item clicks open a detail screen chosen by item type and, when ads are on, show an
 * interstitial every few clicks.
 */
package com.zaldedex.nontonfilmgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ListActivity extends AppCompatActivity implements MyListener {
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; while a later page is being fetched its last entry is a null
     * that stands for the loading footer.
     */
    private ArrayList<Movie> ListOfMovie;
    MovieMoreAdapter movieAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Page number appended to the fetch URL; starts at 1 and grows by one for each load-more.
     */
    private int pageLoad = 1;
    String CategoryName;
    String CategoryMovie;
    private Category category;
    private String linkCategory;
    /**
     * Whether more pages may be requested; cleared once a later page fails to load, after which
     * onLoadMore does nothing.
     */
    boolean dataMasih = true;

    public InterstitialAd mInterstitial;
    /**
     * Counts detail opens made while an interstitial is loaded; when it reaches the threshold the
     * ad is shown and the count restarts at 1.
     */
    int counter = 1;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Name is only used as the toolbar title; CATEGORY is the site path this screen pages
        // through, and an empty path selects the featured listing.
        CategoryName = getIntent().getStringExtra("Name");
        CategoryMovie = getIntent().getStringExtra("CATEGORY");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(CategoryName);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The interstitial is only created when ads are on, and onItemClicked checks the same flag
        // before touching it.
        if (Config.ADS.equals("on")) {
            // find layout
            setUpLayoutAdmob();

            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(Config.INTER_ID);
            mInterstitial.loadAd(new AdRequest.Builder().build());

        }

        linkCategory = CategoryMovie;

        Log.d("DIDIKCATEG", linkCategory);
        ListOfMovie = new ArrayList<Movie>();
        movieAdapter = new MovieMoreAdapter(ListOfMovie, this, this);
        recyclerView = findViewById(R.id.anime_list);
        recyclerView.setHasFixedSize(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        Log.d("DIDIK", String.valueOf(width));

        final int mNoOfColumns = calculateNoOfColumns(getApplicationContext());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, mNoOfColumns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 (the loading footer) spans the whole row
                return movieAdapter.getItemViewType(position) == 1 ? mNoOfColumns : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // The 8dp gap is converted to pixels so the spacing looks the same on every screen
        // density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(mNoOfColumns, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(movieAdapter);

        // The listener reaches ListOfMovie and movieAdapter through the activity, so it works on
        // the list and adapter assigned further down, not the ones created above.
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onLoadMore() {
                Log.d("DIDIK", "load more");
                if (dataMasih == true ) {
                    pageLoad = pageLoad + 1;
                    // The null entry is the loading footer; onPostExecute removes the last entry
                    // before it appends the new page.
                    ListOfMovie.add(null);
                    new AmbilData().execute(linkCategory);
                    Log.d("DIDIK", String.valueOf(pageLoad));
                }
            }
        });

        // The list and adapter are made afresh and paging restarts at page 1 before the first
        // fetch.
        ListOfMovie = new ArrayList<Movie>();
        movieAdapter = new MovieMoreAdapter(ListOfMovie, this, this);
        recyclerView.setAdapter(movieAdapter);
        pageLoad = 1;
        dataMasih = true;
        // pageLoad is 1 here, so onPreExecute shows the progress dialog for this first fetch.
        new AmbilData().execute(linkCategory);
    }

    /**
     * Type "movie" opens DetailActivity and "series" opens DetailActivitySeries, both with the
     * Movie as the MOVIE extra; any other type opens nothing.
     */
    @Override
    public void onItemClicked(Movie movie) {

        if (Config.ADS.equals("on")){

            // Clicks are only counted while an interstitial is loaded; otherwise a new ad is
            // requested and the click just navigates.
            if (mInterstitial.isLoaded()) {
                if (movie.getType().equals("movie")) {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("MOVIE", movie);
                    startActivity(intent);
                } else if (movie.getType().equals("series")) {
                    Intent intent = new Intent(this, DetailActivitySeries.class);
                    intent.putExtra("MOVIE", movie);
                    startActivity(intent);
                }

                // A null dISP is replaced with "empty" so the contains check below cannot throw.
                if (MainActivity.dISP == null) {
                    MainActivity.dISP = "empty";
                }
                // When dISP contains "Google" the ad shows on every seventh counted click,
                // otherwise on every Constant.AD_COUNT_SHOW-th one: starting at 1, clicks one to
                // six raise counter to 7, and the seventh click shows the ad and resets it.
                if (MainActivity.dISP.contains("Google")) {
                    if (counter == 7) {
                        mInterstitial.show();
                        counter = 1;
                    } else {
                        counter++;
                    }
                } else {
                    if (counter == Constant.AD_COUNT_SHOW) {
                        mInterstitial.show();
                        counter = 1;
                    } else {
                        counter++;
                    }
                }

            } else {
                mInterstitial.loadAd(new AdRequest.Builder().build());
                if (movie.getType().equals("movie")) {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("MOVIE", movie);
                    startActivity(intent);
                } else if (movie.getType().equals("series")) {
                    Intent intent = new Intent(this, DetailActivitySeries.class);
                    intent.putExtra("MOVIE", movie);
                    startActivity(intent);
                }
            }
        }else{
            if (movie.getType().equals("movie")) {
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("MOVIE", movie);
                startActivity(intent);
            } else if (movie.getType().equals("series")) {
                Intent intent = new Intent(this, DetailActivitySeries.class);
                intent.putExtra("MOVIE", movie);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onItemEpisodeClicked(Episode episode) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // a first page still loading must not leave its dialog on the closed screen
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Adds even gaps between grid cells. Each cell's left and right shares are computed so that
     * neighbouring shares add up to one full spacing; with includeEdge the outer edges also get a
     * full spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spacing 24 and 2 columns: column 0 gets left 24 and right 12,
                // column 1 gets left 12 and right 24, so the middle gap is 12 + 12 = 24 and both
                // outer edges are 24.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap while every row gets a bottom gap, so rows end
                // up exactly one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get nothing: with spacing 24 and 2 columns, column
                // 0 gets left 0 and right 12, and column 1 gets left 12 and right 0; top gaps go
                // only on rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rounds the dp value to whole pixels for the current density; at density 3, 8dp gives 24px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Works in dp so the count does not depend on pixel density: 1080px at density 3 is 360dp,
        // and 360 / 160 truncates to 2 columns; a screen under 160dp wide gives 0.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / 160); // one column per 160dp of width
        return noOfColumns;
    }

    /**
     * Fetches one page of the current category. It takes linkCategory as its one parameter and
     * reads pageLoad when it runs, so onLoadMore must raise pageLoad before calling execute.
     */
    private class AmbilData extends AsyncTask<String, Integer, Void> {
        // The page is read into its own list; onPostExecute adds it to ListOfMovie on the UI thread.
        private ArrayList<Movie> page = new ArrayList<Movie>();
        /**
         * Set when the page could not be read; onPostExecute then stops further paging.
         */
        private boolean gagal = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows a blocking dialog; later pages rely on the null footer
            // entry instead.
            if (pageLoad == 1) {
                mProgressDialog = new ProgressDialog(ListActivity.this);
                mProgressDialog.setMessage("Please Wait...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            Elements Dataelements;
            String judul;
            String year;
            String urllink;
            String kualitas;
            String rating;
            String gambar;
            try {
                // The URL is the base, then the category path, a slash and the page number; for
                // the featured listing the path is empty.
                Document doc = Jsoup.connect(Config.BASE_URL + params[0] + "/" + pageLoad).get();
                // The featured listing keeps its items in div#featured, while category pages use
                // div#movie-featured.
                if (params[0].equals("")) {
                    Dataelements = doc.select("div[id=featured]").select("a[href]");
                } else {
                    Dataelements = doc.select("div[id=movie-featured]").select("a[href]");
                }
                int jumlah_dataelements = Dataelements.size();
                for (int i = 0; i < jumlah_dataelements; i++) {
                    Movie movie = new Movie();

                    String st = Dataelements.select("a[href]").eq(i).attr("title");
                    // The title is taken to look like "Name (Year)": for "Foo (2019)", start_year
                    // is 5, end_year is 9, year is "2019" and judul is "Foo". A title without
                    // "(year)" is kept whole, with no year.
                    int start_year = st.indexOf("(") + 1;
                    int end_year = st.indexOf(")", start_year);
                    year = end_year < 0 ? "" : st.substring(start_year, end_year);
                    int end = start_year - 2;
                    judul = end < 0 ? st : st.substring(0, end);
                    Log.d("DIDIK", "judul: " + judul);
                    Log.d("DIDIK", "tahun: " + year);
                    if (params[0].equals("")) {
                        // Featured links are made relative: the scheme and host are cut off,
                        // leaving only the path with /play appended.
                        String fullLink = Dataelements.select("a[href]").eq(i).attr("href") + "/play";
                        URL tempUrl = new URL(fullLink);
                        fullLink = fullLink.replace(tempUrl.getProtocol() + "://" + tempUrl.getHost(), "");
                        urllink = fullLink;
                    } else {
                        urllink = Dataelements.select("a[href]").eq(i).attr("href") + "/play";
                    }
                    // The first span inside each link is the quality label and the second is the
                    // rating; the poster comes from the img data-original attribute.
                    kualitas = Dataelements.select("a[href]").eq(i).select("span").eq(0).text();
                    rating = Dataelements.select("a[href]").eq(i).select("span").eq(1).text();
                    gambar = Dataelements.select("a[href]").eq(i).select("img").attr("data-original");

                    // Items labelled TRAILER are dropped. A label that is only a number, such as
                    // 12 or 12.5, marks a series: its link ending in /play becomes /playtv and the
                    // label becomes "Eps 12". Any other label marks a movie.
                    if (!kualitas.contains("TRAILER")) {
                        if (kualitas.matches("\\d+(?:\\.\\d+)?")) {
                            urllink = urllink.replaceAll("/play$", "/playtv");
                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(year);
                            movie.setUrlMovie(urllink);
                            movie.setKualitasMovie("Eps " + kualitas);
                            movie.setRatingMovie(rating);
                            movie.setGambarMovie(gambar);
                            movie.setType("series");
                        } else {
                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(year);
                            movie.setUrlMovie(urllink);
                            movie.setKualitasMovie(kualitas);
                            movie.setRatingMovie(rating);
                            movie.setGambarMovie(gambar);
                            movie.setType("movie");
                        }
                        page.add(movie);
                    }

                }
            } catch (IOException e) {
                // An IOException from connecting or from a malformed featured link ends this page;
                // items parsed before it are still added in onPostExecute.
                e.printStackTrace();
                Log.d("DIDIK", "erorr....");
                gagal = true;
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("DIDIK", "jumlah: " + values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Removes the null footer added by onLoadMore before adding new items; a failed fetch
            // stops paging. With a single item in the list, nothing is removed.
            if (ListOfMovie.size() > 1) {
                ListOfMovie.remove(ListOfMovie.size() - 1);
                if (gagal) {
                    dataMasih = false;
                }
            }
            // New items are appended to the list the adapter holds, and then the whole list is
            // redrawn.
            ListOfMovie.addAll(page);
            movieAdapter.notifyDataSetChanged();
            mProgressDialog.dismiss();
            // Called after every fetch, whether it failed or not.
            EndlessOnScrollListener.setmLoading();
            Log.d("DIDIK", "Selesai");
        }
    }

    /**
     * Adds a smart banner to the layout_ad container and requests an ad for it; onCreate calls
     * this only when ads are on.
     */
    private void setUpLayoutAdmob() {
        // banner
        RelativeLayout layout = findViewById(R.id.layout_ad);
        adView = new AdView(this);
        adView.setAdUnitId(Config.BANNER_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);

        // request
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
