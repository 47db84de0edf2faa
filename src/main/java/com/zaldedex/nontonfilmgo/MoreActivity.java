/*
 * Shows one category of listings in a paged grid, scraped from the site's HTML. onCreate reads the
 * Category extra, builds the grid and starts AmbilData for page 1. An EndlessOnScrollListener asks
 * for later pages by incrementing pageLoad and appending a null placeholder before each fetch.
 * AmbilData reads pageLoad and category on its worker thread, builds its own list of Movie, and on
 * the UI thread swaps the placeholder for the new items, so listOfMovie, pageLoad and dataMasih
 * are the state every load shares. Taps open the movie or series detail screen, with an
 * interstitial ad shown on some taps when ads are on.
 */
package com.zaldedex.nontonfilmgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class MoreActivity extends AppCompatActivity implements MyListener{
    /**
     * Created only when a load starts with pageLoad at 1, so only the first page shows this
     * blocking dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Read from the "CATEGORY" intent extra; its text sets the toolbar title and the FEATURED
     * mode, and its URL is the path appended to Config.BASE_URL.
     */
    private Category category;

    MovieMoreAdapter movieAdapter;

    /**
     * 1-based page number put at the end of the request URL; the scroll listener increments it
     * before each further fetch, and the worker thread reads it from here.
     */
    private int pageLoad = 1;

    private RecyclerView recyclerView;

    /**
     * Backing list of the adapter; a trailing null marks a page that is still loading.
     */
    private ArrayList<Movie> listOfMovie;

    private String linkCategory;

    AdView mAdView;

    /**
     * Only created when Config.ADS is "on"; onItemClicked checks the same flag before it touches
     * this field.
     */
    public InterstitialAd mInterstitial;

    /**
     * Turns false once a later page fails to load, which stops all further paging on this screen.
     */
    boolean dataMasih = true;

    /**
     * Counts taps made while an interstitial is loaded; it runs from 1 up to the threshold, the ad
     * shows, and it goes back to 1.
     */
    int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the activity must be started with a Category in this extra,
        // because getText and getUrl below need it.
        category = (Category) getIntent().getSerializableExtra("CATEGORY");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(category.getText());
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Exact comparison: any value other than "on" skips both the banner and the interstitial.
        if(Config.ADS.equals("on")){
            setUpLayoutAdmob();
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(Config.INTER_ID);

            mInterstitial.loadAd(new AdRequest.Builder().build());
        }

        linkCategory = category.getUrl();

        Log.d("DIDIKCATEG", linkCategory);

        listOfMovie = new ArrayList<>();

        movieAdapter = new MovieMoreAdapter(listOfMovie, this, this);

        recyclerView = findViewById(R.id.anime_list);

        recyclerView.setHasFixedSize(true);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Log.d("DIDIK", String.valueOf(displayMetrics.widthPixels));

        final int mNoOfColumns = MoreActivity.calculateNoOfColumns(getApplicationContext());

        final GridLayoutManager manager = new GridLayoutManager(this, mNoOfColumns);

        // Items the adapter reports as view type 1 take a whole row and every other item takes one
        // column; with 2 columns, such an item spans both.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return movieAdapter.getItemViewType(position) == 1? mNoOfColumns: 1;
            }
        });

        recyclerView.setLayoutManager(manager);

        // 8 dp of spacing on each side, outer edges included; GridSpacingItemDecoration shows how
        // it is split between columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(mNoOfColumns, dpToPx(8), true));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(movieAdapter);

        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onLoadMore() {

                Log.d("DIDIK", "load more");

                // FEATURED is loaded as a single page, so scrolling never asks for more there.
                if(dataMasih == true && !category.getText().equals("FEATURED")){
                    // Incremented before the task starts, because AmbilData builds the URL from
                    // this field.
                    pageLoad++;

                    // Placeholder for the page being loaded; onPostExecute removes the last entry
                    // before it adds the results.
                    listOfMovie.add(null);

                    new AmbilData().execute(linkCategory);

                    Log.d("DIDIK", String.valueOf(pageLoad));
                }
            }
        });

        // Replaces the list and adapter set up above; the scroll listener, span lookup and
        // AmbilData read these fields each time, so they all work on this pair.
        listOfMovie = new ArrayList<>();

        movieAdapter = new MovieMoreAdapter(listOfMovie, this, this);

        recyclerView.setAdapter(movieAdapter);

        // Resets paging so that the first AmbilData shows the progress dialog and requests page 1.
        pageLoad = 1;
        dataMasih = true;
        new AmbilData().execute(linkCategory);
    }

    @Override
    public void onItemClicked(Movie movie) {
        if(Config.ADS.equals("on")){
            // counter only advances while an interstitial is loaded; otherwise a new ad is
            // requested and the tap just opens the detail screen.
            if(mInterstitial.isLoaded()){


                // A type other than "movie" or "series" opens nothing, but the counter below still
                // moves.
                if(movie.getType().equals("movie")){
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("MOVIE", movie);

                    startActivity(intent);
                }else if(movie.getType().equals("series")){
                    Intent intent = new Intent(this, DetailActivitySeries.class);
                    intent.putExtra("MOVIE", movie);

                    startActivity(intent);
                }

                // dISP is shared with MovieAdapter; null becomes "empty" so that the contains call
                // below cannot fail.
                if(MainActivity.dISP == null){
                    MainActivity.dISP = "empty";
                }

                // Google ISP: show the interstitial only every 7th click
                if(MainActivity.dISP.contains("Google")){
                    if(counter == 7){
                        mInterstitial.show();

                        counter = 1;
                    }else{
                        counter++;
                    }
                }else{
                    // Other ISPs use Constant.AD_COUNT_SHOW: with a value of N, taps 1 to N-1 only
                    // count, and tap N shows the ad.
                    if(counter == Constant.AD_COUNT_SHOW){
                        mInterstitial.show();

                        counter = 1;
                    }else{
                        counter++;
                    }
                }
            }else{
                // Requests a new ad so that a later tap can find one loaded.
                mInterstitial.loadAd(new AdRequest.Builder().build());

                if(movie.getType().equals("movie")){
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("MOVIE", movie);

                    startActivity(intent);
                }else if(movie.getType().equals("series")){
                    Intent intent = new Intent(this, DetailActivitySeries.class);
                    intent.putExtra("MOVIE", movie);

                    startActivity(intent);
                }
            }
        }else{
            if(movie.getType().equals("movie")){
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("MOVIE", movie);

                startActivity(intent);
            }else if(movie.getType().equals("series")){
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
        // The toolbar's Up button behaves like Back.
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
     * Adds gaps between grid cells based on each item's column, taken as its adapter position
     * modulo spanCount, so each item is assumed to fill one column.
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
                // Example with spanCount 2 and spacing 24: column 0 gets left 24 and right 12,
                // column 1 gets left 12 and right 24, so the inner gap and both outer edges are
                // all 24.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; each row's bottom spacing separates it from
                // the row below.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 and the inner gap is split: with spanCount 2
                // and spacing 24, column 0 gets left 0 and right 12, column 1 gets left 12 and
                // right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets top spacing.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels, rounded; for example, 8 dp at density
     * 3.0 gives 24.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Fits as many 160 dp columns as the screen width allows, rounding down: 1080 px at density
     * 3.0 is 360 dp, which gives 2.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int columnWidth = 160;
        return (int) (dpWidth / columnWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The search action opens SearchActivity; any other item goes to the default handling.
        if(item.getItemId() == R.id.action_search){
            Intent intent = new Intent(this, SearchActivity.class);

            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner is created in code with the SMART_BANNER size and added to the layout_ad
     * container before its first request.
     */
    private void setUpLayoutAdmob(){
        RelativeLayout layout = findViewById(R.id.layout_ad);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(Config.BANNER_ID);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        layout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Fetches one page of the category with Jsoup into a list of its own; on the UI thread
     * afterwards it appends them to listOfMovie and refreshes the adapter.
     */
    private class AmbilData extends AsyncTask<String, Integer, Void> {
        /**
         * Holds only the results of this fetch; they reach listOfMovie in onPostExecute on the UI
         * thread, so the worker thread never changes the adapter's list.
         */
        private ArrayList<Movie> page = new ArrayList<>();

        /**
         * Set when the fetch or URL parsing throws; onPostExecute uses it to stop paging.
         */
        private boolean gagal = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Later pages rely on the null placeholder instead of a dialog.
            if(pageLoad == 1){
                mProgressDialog = new ProgressDialog(MoreActivity.this);
                mProgressDialog.setMessage("Please Wait...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            try{
                Document doc;

                // FEATURED always loads the base page and ignores pageLoad; other categories load
                // BASE_URL + link + "/" + page, so link "x" on page 2 gives BASE_URL + "x/2".
                if(category.getText().equals("FEATURED")){
                    doc = Jsoup.connect(Config.BASE_URL).get();
                }else{
                    doc = Jsoup.connect(Config.BASE_URL+strings[0]+"/"+pageLoad).get();
                }

                Elements items;
                // An empty link reads the anchors inside the element with id featured, and any
                // other link reads those inside movie-featured; this test uses the link, while the
                // URL choice above uses the category text.
                if(strings[0].equals("")){
                    items = doc.select("div[id=featured]").select("a[href]");
                }else{
                    items = doc.select("div[id=movie-featured]").select("a[href]");
                }

                int iterItem = items.size();

                for (int i=0; i<iterItem; i++){
                    Movie movie = new Movie();

                    // The title is expected to read like "Name (2019)": the year is the text
                    // inside the first parentheses, and the name stops two characters before it,
                    // dropping the space and "(". A title without "(year)" is kept whole, with no
                    // year.
                    String judulLengkap = items.select("a[href]").eq(i).attr("title");

                    int startTahun = judulLengkap.indexOf("(");
                    startTahun++;

                    int endTahun = judulLengkap.indexOf(")", startTahun);
                    String tahun = endTahun < 0 ? "" : judulLengkap.substring(startTahun, endTahun);

                    // A "(" as the first character also keeps the whole title, because startTahun
                    // is then 1.
                    String judul = startTahun < 2 ? judulLengkap : judulLengkap.substring(0, startTahun-2);

                    Log.d("DIDIK", "judul: "+judul);
                    Log.d("DIDIK", "tahun: "+tahun);

                    String url;

                    if(strings[0].equals("")){
                        url = items.select("a[href]").eq(i).attr("href") + "/play";

                        // An href that URL cannot parse throws MalformedURLException, which is an
                        // IOException, so it ends the loop through the catch below.
                        URL myUrl = new URL(url);
                        url = url.replace(myUrl.getProtocol()+"://"+myUrl.getHost(), "");
                    }else{
                        url = items.select("a[href]").eq(i).attr("href") + "/play";
                    }

                    // The first span holds the quality badge and the second holds the rating; a
                    // missing span gives an empty string.
                    String kualitas = items.select("a[href]").eq(i).select("span").eq(0).text();

                    String rating = items.select("a[href]").eq(i).select("span").eq(1).text();

                    String image = items.select("a[href]").eq(i).select("img").attr("data-original");

                    // Trailers are dropped entirely. A badge that is a number, such as "12" or
                    // "1.5", marks a series, whose badge becomes "Eps 12"; any other badge marks a
                    // movie.
                    if(!kualitas.contains("TRAILER")){
                        if(!kualitas.matches("\\d+(?:\\.\\d+)?")){
                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(tahun);
                            movie.setUrlMovie(url);
                            movie.setKualitasMovie(kualitas);
                            movie.setRatingMovie(rating);
                            movie.setGambarMovie(image);
                            movie.setType("movie");
                        }else{
                            // only the "/play" suffix added above becomes "/playtv"
                            String urlSeries = url.replaceAll("/play$", "/playtv");

                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(tahun);
                            movie.setUrlMovie(urlSeries);
                            movie.setKualitasMovie("Eps "+kualitas);
                            movie.setRatingMovie(rating);
                            movie.setGambarMovie(image);
                            movie.setType("series");
                        }

                        page.add(movie);
                    }
                }
            }catch (IOException e){
                e.printStackTrace();

                Log.d("DIDIK", "erorr....");

                // Items parsed before the failure stay in page and are still added to the list.
                gagal = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            Log.d("DIDIK", "jumlah: "+values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Removes the trailing null placeholder and adds the page; a failed fetch stops
            // paging. A list holding only one entry is left as it is.
            if(listOfMovie.size() > 1){
                // On the first page the list is empty, so nothing is removed and a failed first
                // load does not stop paging; on a later page the list holds N movies plus the
                // null, and the null at index N is removed.
                listOfMovie.remove(listOfMovie.size()-1);

                if(gagal){
                    dataMasih = false;
                }
            }

            listOfMovie.addAll(page);

            movieAdapter.notifyDataSetChanged();

            // Also runs after later pages, when the first page's dialog has already been
            // dismissed.
            mProgressDialog.dismiss();

            // Called after every result, success or failure, on the listener class rather than on
            // the instance added in onCreate.
            EndlessOnScrollListener.setmLoading();

            Log.d("DIDIK", "Selesai");
        }
    }
}
