package com.zaldedex.nontonfilmgo;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.htetznaing.xgetter.Model.XModel;
import com.htetznaing.xgetter.XGetter;
import com.omega_r.libs.OmegaCenterIconButton;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DetailActivity extends AppCompatActivity implements MyListener {


    private List<Movie> ListOfMovie;
    private RecyclerView realatedRecyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    LinearLayoutManager HorizontalLayout;
    String sourcrVideo;
    private TextView judulTextView;
    private TextView ratingTextView;
    private TextView sinopsisTextView;
    private ImageView imagemovie;
    private Movie movie;
    private Button buttonPlay;
    private Button buttonTrailer;
    RelatedMovieAdapter relatedMovieAdapter;
    WebView wv;
    FloatingActionButton floatingFavorite;
    FloatingActionButton floatingReport;
    OmegaCenterIconButton btn_favorite;
    OmegaCenterIconButton btn_report;
    OmegaCenterIconButton btn_watch;
    FloatingActionMenu materialDesignFAM;
    Button btn_trailer;

    private TextView durasiTextView;
    private TextView qualityTextView;
    private TextView negaraTextView;
    private TextView actorTextView;
    private TextView directorTextView;
    private TextView productionTextView;
    private TextView tagTextView;

    List<Subtitle> subtitleList;
    List<Sources> sourcesList;
    ArrayList<String> subtitles;
    ArrayList<String> backupUrlStreamGooglevideo;
    ArrayList<String> backupUrlStreamGoogleusercontent;
    String backupHls;
    AdView adView;

    private ProgressDialog mProgressDialog;
    CountDownTimer waitTimer;

    DatabaseHandler db;

    ServerListViewDialog serverDialog;

    int counter = 1;

    private TextView txt_info;

    boolean firstLoad = true;

    boolean loadMovie = false;
    boolean changeRes = false;
    boolean ambilSub = false;
    boolean loadVeryStream = false;
    boolean oload = false;
    boolean justHls = false;

    public InterstitialAd mInterstitial ;
    public static final String MOVIE = "Movie";
    public static final String SUBTITLE = "Subtitle";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent=getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        movie=(Movie) intent.getSerializableExtra("MOVIE");
        db = new DatabaseHandler(DetailActivity.this);

        txt_info = findViewById(R.id.txt_info);

        imagemovie=findViewById(R.id.thumb_movie);
        judulTextView=findViewById(R.id.detail_judul_movie);
        tagTextView=findViewById(R.id.tag_detail);
        ratingTextView=findViewById(R.id.score_detail);
        sinopsisTextView=findViewById(R.id.sinopsis_detail);
        buttonPlay = findViewById(R.id.button_paly);
        buttonTrailer = findViewById(R.id.button_tralier);

        durasiTextView = findViewById(R.id.durasi_textview);
        negaraTextView = findViewById(R.id.negara);
        qualityTextView = findViewById(R.id.quality_txt);
        actorTextView = findViewById(R.id.actor_detail);
        directorTextView = findViewById(R.id.director_detail);
        productionTextView = findViewById(R.id.production_detail);

        materialDesignFAM = findViewById(R.id.material_design_android_floating_action_menu);
        floatingFavorite = findViewById(R.id.button_favorite);
        floatingReport = findViewById(R.id.button_report_dmca);
        btn_favorite = findViewById(R.id.btn_favorite);
        btn_report = findViewById(R.id.btn_report);
        btn_watch = findViewById(R.id.btn_watch);
        btn_trailer = findViewById(R.id.btn_trailer);


        if(movie.getKualitasMovie().equals("TRAILER"))
            btn_watch.setVisibility(View.GONE);
        if(MainActivity.dISP == null)
            MainActivity.dISP = "empty";
        if(MainActivity.dISP.contains("Google")) {
            btn_watch.setVisibility(View.GONE);
            txt_info.setVisibility(View.VISIBLE);
        }
        else {
            if(Config.PLAY.equals("off"))
                btn_watch.setVisibility(View.GONE);
            else
                btn_watch.setVisibility(View.VISIBLE);
            txt_info.setVisibility(View.GONE);
        }

        if(Config.ADS.equals("on")) {
            setUpLayoutAdmob();
            mInterstitial = new InterstitialAd(DetailActivity.this);
            mInterstitial.setAdUnitId(Config.INTER_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequest);
        }
        MyListener listener2 = new MyListener() {
            @Override
            public void onItemClicked(Movie movieList) {
                Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                intent.putExtra("MOVIE", movieList);
                DetailActivity.this.startActivity(intent);
            }

            @Override
            public void onItemEpisodeClicked(Episode episode) {

            }
        };
        ListOfMovie=new ArrayList<>();
        realatedRecyclerView=findViewById(R.id.related_movie_recylerview);
        layoutManagerOfrecyclerView=new LinearLayoutManager(getApplicationContext());
        realatedRecyclerView.setLayoutManager(layoutManagerOfrecyclerView);
        relatedMovieAdapter=new RelatedMovieAdapter(ListOfMovie,this, listener2);

        HorizontalLayout = new LinearLayoutManager(DetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        realatedRecyclerView.setLayoutManager(HorizontalLayout);

        realatedRecyclerView.setAdapter(relatedMovieAdapter);
        judulTextView.setText(movie.getJudulMovie());
        ratingTextView.setText(movie.getRatingMovie());

        if(MainActivity.dISP == null)
            MainActivity.dISP = "empty";
        if(MainActivity.dISP.contains("Google")) {
            Glide.with(DetailActivity.this).load(R.drawable.ic_movie_black_24dp).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_movie_black_24dp)
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)).into(imagemovie);
        }
        else {
            Glide.with(DetailActivity.this).load(movie.getGambarMovie()).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_movie_black_24dp)
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)).into(imagemovie);
        }

        mProgressDialog = new ProgressDialog(DetailActivity.this);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

                wv.stopLoading();
                wv.loadUrl("javascript:document.open();document.close();");
                if(waitTimer != null) {
                    waitTimer.cancel();
                    waitTimer = null;
                }
            }
        });

        new AmbilData().execute(Config.BASE_URL + movie.getUrlMovie());

        wv = findViewById(R.id.webview);

        // Enable the javascript (This can be enable by default in some devices)
        wv.getSettings().setJavaScriptEnabled(true);
        final MyJavaScriptGetSOurces sourcesReader = new MyJavaScriptGetSOurces();
        final MyJavaScriptGetSubtitles subtitlesReader = new MyJavaScriptGetSubtitles();


        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {

                Log.d("URL", url);


                if( url.contains("blogspot.png") || url.contains("mp4-2.png")
                        || url.contains("oload.png") || url.contains("vplay.png") ||
                        url.contains("googlevideo.com/videoplayback") ||
                        url.contains("googleusercontent.com/") || url.contains("/hls")) {

                    if(firstLoad) {
                        if(waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }

                        longLog("page load selesai..");

                        wv.evaluateJavascript("JSON.stringify(sources);", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String sourcesJson) {
                                wv.evaluateJavascript("JSON.stringify(subtitles);", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String subtitlesJson) {
                                        String subs = scriptResult(subtitlesJson);
                                        if (subs != null)
                                            subtitlesReader.getSubtitles(subs);
                                        String srcs = scriptResult(sourcesJson);
                                        if (srcs != null)
                                            sourcesReader.getSources(srcs);
                                    }
                                });
                            }
                        });

                        firstLoad = false;
                    }

                }

            }
        });

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WebStorage.getInstance().deleteAllData();

                mProgressDialog.show();
                firstLoad = true;

                ambilSub = true;
                loadMovie = false;
                changeRes = false;
                loadVeryStream = false;
                oload = false;
                justHls = false;
                subtitles = new ArrayList<>();
                backupUrlStreamGooglevideo = new ArrayList<>();
                backupUrlStreamGoogleusercontent = new ArrayList<>();



                wv.loadUrl(Config.BASE_URL + movie.getUrlMovie());
                longLog("mulai..");
                waitTimer = new CountDownTimer(350000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        wv.stopLoading();
                        wv.loadUrl("about:blank");
                        mProgressDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
                        builder.setTitle("Server Maintenance");
                        builder.setMessage("Server dalam perbaikan, Mohon coba lagi nanti :)");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(false);
                        builder.create().show();
                    }
                }.start();

            }
        });






        buttonTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                try {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+movie.getIdYoutube()) );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                }
                catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtube.com/watch?v=" + movie.getIdYoutube()));
                    startActivity(intent);
                }

            }
        });


        floatingReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(DetailActivity.this, "Report bro", Toast.LENGTH_SHORT).show();
                btn_report.performClick();
            }
        });


        floatingFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(db.getMovie(movie) == null) {
                    db.addMovie(movie);
                    Toast.makeText(DetailActivity.this, "Add to favorite", Toast.LENGTH_SHORT).show();
                    btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_fill, 0, 0, 0);

                }
                else if(db.getMovie(movie).getJudulMovie().equals(movie.getJudulMovie())) {
                    db.deleteMovie(movie);
                    Toast.makeText(DetailActivity.this, "Remove from favorite", Toast.LENGTH_SHORT).show();
                    btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border, 0, 0, 0);
                }
            }
        });

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create custom dialog object
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(DetailActivity.this).inflate(R.layout.layout_dialog_report, viewGroup, false);


                Button reportDCMA = dialogView.findViewById(R.id.btn_report_dcma);
                Button reportError = dialogView.findViewById(R.id.btn_report_error);


                // Declare alert dialog object
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);

                // set custom layout
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                reportDCMA.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Log.d("DETAIL", "report dcma");
                        alertDialog.dismiss();

                        Intent intent = new Intent (Intent.ACTION_VIEW );
                        intent.setData(Uri.parse("mailto:" + "?subject=" + "DMCA REPORT - " + movie.getJudulLengkapMovie()
                                + "&body="
                                + "" + "&to=" + Config.EMAIL_REPORT));
                        startActivity(intent);
                    }
                });

                reportError.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Log.d("DETAIL", "report error");
                        alertDialog.dismiss();

                        Intent intent = new Intent (Intent.ACTION_VIEW );
                        intent.setData(Uri.parse("mailto:" + "?subject=" + "ERROR REPORT - " + movie.getJudulLengkapMovie()
                                + "&body="
                                + "" + "&to=" + Config.EMAIL_REPORT));
                        startActivity(intent);
                    }
                });

            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WebStorage.getInstance().deleteAllData();

                mProgressDialog.show();
                firstLoad = true;

                ambilSub = true;
                loadMovie = false;
                changeRes = false;
                loadVeryStream = false;
                oload = false;
                justHls = false;
                subtitles = new ArrayList<>();
                backupUrlStreamGooglevideo = new ArrayList<>();
                backupUrlStreamGoogleusercontent = new ArrayList<>();



                wv.loadUrl(Config.BASE_URL + movie.getUrlMovie());
                longLog("mulai..");
                waitTimer = new CountDownTimer(350000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        wv.stopLoading();
                        wv.loadUrl("about:blank");
                        mProgressDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
                        builder.setTitle("Server Maintenance");
                        builder.setMessage("Server dalam perbaikan, Mohon coba lagi nanti :)");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(false);
                        builder.create().show();
                    }
                }.start();

            }
        });

        btn_trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+movie.getIdYoutube()) );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                }
                catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtube.com/watch?v=" + movie.getIdYoutube()));
                    startActivity(intent);
                }
            }
        });
    }

    private static String scriptResult(String value) {
        if (value == null)
            return null;
        try {
            Object result = new JSONTokener(value).nextValue();
            return result instanceof String ? (String) result : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void longLog(String str) {
        if (str.length() > 4000) {
            Log.d("DETAIL", str.substring(0, 4000));
            longLog(str.substring(4000));
        } else
            Log.d("DETAIL", str);
    }

    class MyJavaScriptGetSOurces implements ServerAdapter.RecyclerViewItemClickListener{


        @JavascriptInterface
        public void getSources(String s) {

            try {
                sourcesList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(s);
                Log.d("DETAIL", "jumlah: " + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    JSONArray sources = jsonObject.getJSONArray("sources");
                    String type = jsonObject.getJSONObject("meta").getString("type");
                    for (int j = 0; j < sources.length(); j++) {



                        String quality = sources.getJSONObject(j).getString("label");

                        String url = sources.getJSONObject(j).getString("file");

                        if (url.contains( "blogspot.com") || type.equals("drives_muvi") ||
                                type.equals("drives_lk21"))
                            continue;

                        if(url.contains("EmangSiGoogleEntod")) {
                            // Rewrite the masked link into a Google Drive view link
                            int start = url.indexOf("*/") + 2;
                            int stop = url.indexOf("/", start);
                            url = "https://drive.google.com/file/d/" + url.substring(start, stop) + "/view";
                            type = "GD";
                        }

                        if (type.contains("blogspot"))
                            type = "Lokal";

                        Sources source = new Sources();
                        source.setQuality(quality);
                        source.setType(type);
                        source.setUrl(url);
                        sourcesList.add(source);

                        Log.d("DETAIL", "source: " + type + " " + quality + " " + url);

                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            }

            mProgressDialog.dismiss();

            ServerAdapter serverAdapter = new ServerAdapter(sourcesList, this);


            serverDialog = new ServerListViewDialog(DetailActivity.this, serverAdapter);
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.show();

            }


    @Override
    public void clickOnItem(final Sources videoStream) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                wv.stopLoading();
                wv.loadUrl("about:blank");
                Log.d("DETAIL", "type: " + videoStream.getType());
                if(videoStream.getType().equals("rapid") || videoStream.getType().equals("vstream") ||
                        videoStream.getType().equals("oload") || videoStream.getType().equals("mango") ||
                        videoStream.getType().equals("GD")) {
                    mProgressDialog = new ProgressDialog(DetailActivity.this);
                    mProgressDialog.setTitle("Getting Data From Server");
                    mProgressDialog.setMessage("Please Wait...");
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.show();
                    final XGetter xGetter = new XGetter(DetailActivity.this);
                    xGetter.onFinish(new XGetter.OnTaskCompleted() {
                        @Override
                        public void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality) {
                            mProgressDialog.dismiss();
                            String url = vidURL.get(0).getUrl();
                            String cookie = vidURL.get(0).getCookie();
                            Log.d("DETAIL", "xgetter: " + url);

                            movie.setUrlStream(url);
                            movie.setCookie(cookie);
                            if(Config.ADS.equals("on")) {
                                if (mInterstitial.isLoaded()) {
                                    if(MainActivity.dISP == null)
                                        MainActivity.dISP = "empty";
                                    if(MainActivity.dISP.contains("Google")) {
                                        if (counter == 7) {
                                            mInterstitial.show();
                                            counter = 1;
                                        } else {
                                            counter++;
                                            Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                            intent.putExtra(DetailActivity.MOVIE, movie);
                                            intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                            DetailActivity.this.startActivity(intent);
                                        }
                                    }
                                    else {
                                        if (counter == Constant.AD_COUNT_SHOW) {
                                            mInterstitial.show();
                                            counter = 1;
                                        } else {
                                            counter++;
                                            Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                            intent.putExtra(DetailActivity.MOVIE, movie);
                                            intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                            DetailActivity.this.startActivity(intent);
                                        }
                                    }

                                } else {
                                    mInterstitial.loadAd(new AdRequest.Builder().build());
                                    Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                    intent.putExtra(DetailActivity.MOVIE, movie);
                                    intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                    DetailActivity.this.startActivity(intent);
                                }


                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();

                                        mInterstitial.loadAd(new AdRequest.Builder().build());

                                        Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                        intent.putExtra(DetailActivity.MOVIE, movie);
                                        intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                        DetailActivity.this.startActivity(intent);
                                    }
                                });
                            }
                            else  {
                                Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                intent.putExtra(DetailActivity.MOVIE, movie);
                                intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                DetailActivity.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void onError() {
                            xGetter.destroyWebView();
                            Log.d("DETAIL", "xgetter error");
                            Toast.makeText(DetailActivity.this, "Please try again or try other server", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                    });
                    xGetter.find(videoStream.getUrl());
                }
                else {
                    Log.d("DETAIL", "stream: " + videoStream.getUrl());
                    movie.setUrlStream(videoStream.getUrl());
                    if(Config.ADS.equals("on")) {
                        if (mInterstitial.isLoaded()) {
                            if(MainActivity.dISP == null)
                                MainActivity.dISP = "empty";
                            if(MainActivity.dISP.contains("Google")) {
                                if (counter == 7) {
                                    mInterstitial.show();
                                    counter = 1;
                                } else {
                                    counter++;
                                    Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                    intent.putExtra(DetailActivity.MOVIE, movie);
                                    intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                    DetailActivity.this.startActivity(intent);
                                }
                            }
                            else {
                                if (counter == Constant.AD_COUNT_SHOW) {
                                    mInterstitial.show();
                                    counter = 1;
                                } else {
                                    counter++;
                                    Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                    intent.putExtra(DetailActivity.MOVIE, movie);
                                    intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                    DetailActivity.this.startActivity(intent);
                                }
                            }

                        } else {
                            mInterstitial.loadAd(new AdRequest.Builder().build());
                            Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                            intent.putExtra(DetailActivity.MOVIE, movie);
                            intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                            DetailActivity.this.startActivity(intent);
                        }


                        mInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                mInterstitial.loadAd(new AdRequest.Builder().build());

                                Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                                intent.putExtra(DetailActivity.MOVIE, movie);
                                intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                                DetailActivity.this.startActivity(intent);
                            }
                        });
                    }
                    else  {
                        Intent intent = new Intent(DetailActivity.this, PlayerActivityDw.class);
                        intent.putExtra(DetailActivity.MOVIE, movie);
                        intent.putExtra(DetailActivity.SUBTITLE, (Serializable) subtitleList);
                        DetailActivity.this.startActivity(intent);
                    }
                }




            }
        });
    }


}

    class MyJavaScriptGetSubtitles {

        @JavascriptInterface

        public void getSubtitles(String s) {

            try {
                subtitleList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(s);



                Log.d("DETAIL", "jumlah Sub: " + jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String label = jsonObject.getString("label");
                    String file = jsonObject.getString("file");

                    Log.d("DETAIL", "label: " + label + " " + file);

                    Subtitle subtitle = new Subtitle();
                    subtitle.setLabel(label);
                    subtitle.setUrl(file);

                    subtitleList.add(subtitle);
                }

            } catch (JSONException e){
                e.printStackTrace();

            }
        }
    }



    private void click() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Log.d("DETAIL", String.valueOf(width));
        int startX = width / 2;
        int startY = height / 2 - height / 4;


        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;
        int metaState = 0;
        MotionEvent motionEvent = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                startX,
                startY,
                metaState
        );

        wv.dispatchTouchEvent(motionEvent);

        MotionEvent motionEvent1 = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_UP,
                startX,
                startY,
                metaState
        );

        wv.dispatchTouchEvent(motionEvent1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Config.ADS.equals("on")) {
            // onCreate has placed the banner already
            if(adView == null)
                setUpLayoutAdmob();
            mInterstitial = new InterstitialAd(DetailActivity.this);
            mInterstitial.setAdUnitId(Config.INTER_ID);
            Log.d("DETAIL", "load inter");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequest);
        }

    }





    @Override
    protected void onDestroy() {
        wv.destroy();
        super.onDestroy();
    }

    private class AmbilData extends AsyncTask<String, Integer, Void> {
        // related films are read into a list of their own; onPostExecute adds them on the UI thread
        private List<Movie> related = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        // AsyncTask menerima input String (URL halaman),
        // Melaporkan kemajuan berupa Integer,
        // Dan tidak menghasilkan nilai untuk onPostExecute()
        @Override
        protected Void doInBackground(String... params) {
            Document document;
            try {
                // Connect to the web site
                document = Jsoup.connect(params[0]).get();
                Elements contentBox = document.select("div[id=mv-info]").select("div[class=mvi-content]");

                String sinopsis = contentBox.select("div[class=desc-des-pendek]").text();
                Log.d("DETAIL", sinopsis);
                movie.setSinopsisMovie(sinopsis);

                String material = contentBox.select("span[class=mv-stat]").text();
                int start = material.indexOf("|") + 1;
                int stop = material.indexOf("|", start) - 1;
                // a stat line without its "|" separators leaves duration, country and quality empty
                try {
                    String durasi = material.substring(start+1, stop).replace("Menit", "Minutes");
                    Log.d("DETAIL", durasi);
                    movie.setDurasiMovie(durasi);

                    start = material.indexOf("|", material.indexOf("|") + 1) + 1;
                    stop = material.indexOf("|", start) - 1;
                    String negara = material.substring(start+1, stop);
                    Log.d("DETAIL", negara);
                    movie.setNegaraMovie(negara);

                    String gambarQuality = material.substring(0, material.indexOf("|"));
                    Log.d("DETAIL", gambarQuality);
                    movie.setKualitasLengkapMovie(gambarQuality);
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                String judulLengkap = contentBox.select("h3[style=display:block]").text();

                Log.d("DETAIL", judulLengkap);
                movie.setJudulLengkapMovie(judulLengkap);

                String tag = "";
                try {
                    start = material.indexOf("|", material.indexOf("|", material.indexOf("|") + 1) + 1) + 2;
                    tag = material.substring(start);
                    Log.d("DETAIL", tag);

                    movie.setTagMovie(tag);
                } catch (Exception e) {
                    movie.setTagMovie("-");
                }

                String director = contentBox.select("div[id=cast]").select("span[itemprop=director]").text();
                Log.d("DETAIL", director);
                movie.setDirectorMovie(director);

                String actor = contentBox.select("div[id=cast]").select("span[itemprop=actor]").text();
                Log.d("DETAIL", actor);
                movie.setActorMovie(actor);

                String produksi = contentBox.select("div[id=cast]").select("span[itemprop=productionCompany]").text();
                Log.d("DETAIL", produksi);
                movie.setProduksiMovie(produksi);

                Elements contentRelatedMovie = contentBox.select("div[id=terkaitan]").select("a[href]");

                int size = contentRelatedMovie.size();
                Log.d("DETAIL", String.valueOf(size));

                for (int i=0; i<size; i++) {
                    Movie movie = new Movie();
                    String elemen = contentRelatedMovie.select("a[href]").eq(i).attr("title");
                    start = elemen.indexOf("(") + 1;
                    stop = elemen.indexOf(")", start);
                    // a title without "(year)" is kept whole, with no year
                    String tahun = stop < 0 ? "" : elemen.substring(start, stop);

                    judulLengkap = start < 2 ? elemen : elemen.substring(0, start-2);
                    Log.d("DETAIL", "judul: " + judulLengkap);
                    Log.d("DETAIL", "tahun: " + tahun);

                    String url = contentRelatedMovie.select("a[href]").eq(i).attr("href") + "/play";
                    Log.d("DETAIL", "url: " + url);

                    String kualitas = contentRelatedMovie.select("a[href]").eq(i).select("span").eq(0).text();
                    Log.d("DETAIL", "kualitas: " + kualitas);

                    String rating = contentRelatedMovie.select("a[href]").eq(i).select("span").eq(1).text();
                    Log.d("DETAIL", "rating: " + rating);

                    String gambar = contentRelatedMovie.select("a[href]").eq(i).select("img").attr("data-original");
                    Log.d("DETAIL", "gambar: " + gambar);

                    movie.setJudulMovie(judulLengkap);
                    movie.setTahunMovie(tahun);
                    movie.setUrlMovie(url);
                    movie.setKualitasMovie(kualitas);
                    movie.setRatingMovie(rating);
                    movie.setGambarMovie(gambar);

                    related.add(movie);
                }

                document = Jsoup.connect(params[0].replace("/play", "")).get();
                String src = document.select("iframe[id=iframe-trailer]").attr("src");
                int embedIndex = src.indexOf("embed/");
                start = src.indexOf("/", embedIndex) + 1;
                stop = src.length();
                String idYoutube = src.substring(start, stop);
                Log.d("DETAIL", idYoutube);
                movie.setIdYoutube(idYoutube);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.d("DW", "jumlah: " + progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();

            sinopsisTextView.setText(movie.getSinopsisMovie());
            tagTextView.setText(movie.getTagMovie());
            judulTextView.setText(movie.getJudulLengkapMovie());
            durasiTextView.setText(movie.getDurasiMovie());
            negaraTextView.setText(movie.getNegaraMovie());
            qualityTextView.setText(movie.getKualitasLengkapMovie());
            actorTextView.setText(movie.getActorMovie());
            directorTextView.setText(movie.getDirectorMovie());
            productionTextView.setText(movie.getProduksiMovie());

            ListOfMovie.addAll(related);
            relatedMovieAdapter.notifyDataSetChanged();
            Log.d("DW", "Selesai");

            if(db.getMovie(movie) == null)
                btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border, 0, 0, 0);
            else if(db.getMovie(movie).getJudulMovie().equals(movie.getJudulMovie()))
                btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_fill, 0, 0, 0);

        }
    }

    @Override
    public void onItemClicked(Movie movie) {

    }

    @Override
    public void onItemEpisodeClicked(Episode episode) {

    }

    /**
     * Setup Admob Ads
     * Ad Size : SMART BANNER
     * Layout : Relative Layout
     */
    private void setUpLayoutAdmob () {
        RelativeLayout layout = findViewById(R.id.layout_ad);
        // Banner Ads
        adView = new AdView(this);
        adView.setAdUnitId(Config.BANNER_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

}
