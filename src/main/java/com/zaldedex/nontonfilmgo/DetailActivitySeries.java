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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import static com.zaldedex.nontonfilmgo.Config.ADS;
import static com.zaldedex.nontonfilmgo.Config.BANNER_ID;
import static com.zaldedex.nontonfilmgo.Config.BASE_URL;
import static com.zaldedex.nontonfilmgo.Config.EMAIL_REPORT;
import static com.zaldedex.nontonfilmgo.Config.INTER_ID;
import static com.zaldedex.nontonfilmgo.Config.PLAY;

public class DetailActivitySeries extends AppCompatActivity implements MyListener {


    private TextView judulTextView,tagTextView,ratingTextView,sinopsisTextView;
    private TextView durasiTextView,negaraTextView,qualityTextView,actorTextView,directorTextView,productionTextView;

    WebView wv;
    private Button buttonPlay;
    Button btn_trailer;
    private Button buttonTrailer;
    private ImageView imagemovie;
    AdView adView;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton floatingReport,floatingFavorite;
    OmegaCenterIconButton btn_favorite,btn_report,btn_watch;
    CountDownTimer waitTimer;

    ServerListViewDialog serverDialog;
    private List<Movie> ListOfMovie;

    DatabaseHandler db;
    public InterstitialAd mInterstitial;
    List<Sources> sourcesList;
    List<Subtitle> subtitleList;
    int counter = 1;
    private Movie movie;
    private RecyclerView realatedRecyclerView,episodeRecyclerView;
    private ProgressDialog mProgressDialog;
    RelatedMovieAdapter relatedMovieAdapter;
    EpisodeAdapter episodeAdapter;
    LinearLayoutManager HorizontalLayout ;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    List<Episode> episodeList;
    boolean getEpisode,firstLoad=false,loadMovie=false,changeRes=false,ambilSub=false;
    boolean oload=false,loadVeryStream=false,justHls=false;
    ArrayList<String> backupUrlStreamGooglevideo;
    ArrayList<String> backupUrlStreamGoogleusercontent;
    String backupHls;
    ArrayList<String> subtitles;
    String sourcrVideo;
    private TextView txt_info;

    public static final String SUBTITLE = "Subtitle";
    public static final String MOVIE = "Movie";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent iin= getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_series);
        getEpisode = true;

         movie = (Movie) iin.getSerializableExtra("MOVIE");
         db = new DatabaseHandler(this);

        txt_info = findViewById(R.id.txt_info);
        imagemovie = findViewById(R.id.thumb_movie);
        judulTextView = findViewById(R.id.detail_judul_movie);
        tagTextView = findViewById(R.id.tag_detail);
        ratingTextView = findViewById(R.id.score_detail);
        sinopsisTextView = findViewById(R.id.sinopsis_detail);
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

        if (movie.getKualitasMovie().equals("TRAILER")){
            btn_watch.setVisibility(View.GONE);
        }
        if (PLAY.equals("off")){
            btn_watch.setVisibility(View.GONE);
        }



        if (ADS.equals("on")){
            setUpLayoutAdmob();

            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(INTER_ID);
            AdRequest adRequestInter = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequestInter);


        }



        MyListener listener = new MyListener() {
            @Override
            public void onItemClicked(Movie item) {
                if (item.getType().equals("movie")) {
                    Intent intent = new Intent(DetailActivitySeries.this, DetailActivity.class);
                    intent.putExtra("MOVIE", item);
                    startActivity(intent);
                }else if (item.getType().equals("series")){
                    Intent intent = new Intent(DetailActivitySeries.this, DetailActivitySeries.class);
                    intent.putExtra("MOVIE", item);
                    startActivity(intent);
                }

            }

            @Override
            public void onItemEpisodeClicked(Episode item) {
                Log.d("APPLOG",item.getLabel());
                WebStorage.getInstance().deleteAllData();
                mProgressDialog.show();
                firstLoad=true;
                ambilSub=true;
                loadMovie=false;
                changeRes=false;
                loadVeryStream=false;
                oload=false;
                justHls=false;
                subtitles = new ArrayList<>();
                backupUrlStreamGooglevideo= new ArrayList<>();
                backupUrlStreamGoogleusercontent= new ArrayList<>();
                wv.loadUrl("javascript:document.getElementById('"+item.getId()+"').click()");
                longLog("mulai..");
               waitTimer = new CountDownTimer(350000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    wv.stopLoading();
                    wv.loadUrl("about:blank");
                    mProgressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailActivitySeries.this);
                    alertDialogBuilder.setTitle("Server Maintenance");
                    alertDialogBuilder.setMessage("Server dalam perbaikan, Mohon coba lagi nanti :)");
                    alertDialogBuilder.setPositiveButton("OK",null);
                    alertDialogBuilder.setCancelable(false);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }.start();

            }
        };

        //-----------------------------------------RELATED MOVIE-------------------------------------------

        ListOfMovie = new ArrayList<>();
        realatedRecyclerView =  findViewById(R.id.related_movie_recylerview);
        layoutManagerOfrecyclerView = new LinearLayoutManager(getApplicationContext());
        realatedRecyclerView.setLayoutManager(layoutManagerOfrecyclerView);
        relatedMovieAdapter = new RelatedMovieAdapter(ListOfMovie,this,listener);
        HorizontalLayout = new LinearLayoutManager(DetailActivitySeries.this, LinearLayoutManager.HORIZONTAL, false);
        realatedRecyclerView.setLayoutManager(HorizontalLayout);
        realatedRecyclerView.setAdapter(relatedMovieAdapter);


        //-----------------------------------------EPISODE MOVIE-------------------------------------------

        episodeList = new ArrayList<>();
        episodeRecyclerView =  findViewById(R.id.recylerview_episode);
        layoutManagerOfrecyclerView = new LinearLayoutManager(getApplicationContext());
        episodeRecyclerView.setLayoutManager(layoutManagerOfrecyclerView);
        episodeAdapter = new EpisodeAdapter(episodeList,this,listener);
        HorizontalLayout = new LinearLayoutManager(DetailActivitySeries.this, LinearLayoutManager.HORIZONTAL, false);
        episodeRecyclerView.setLayoutManager(HorizontalLayout);
        episodeRecyclerView.setAdapter(episodeAdapter);

            if(MainActivity.dISP == null)
                MainActivity.dISP = "empty";
            if (MainActivity.dISP.contains("Google")) {
                episodeRecyclerView.setVisibility(View.GONE);
                txt_info.setVisibility(View.VISIBLE);
            }else {
                episodeRecyclerView.setVisibility(View.VISIBLE);
                txt_info.setVisibility(View.GONE);

            }


        judulTextView.setText(movie.getJudulMovie());
        ratingTextView.setText(movie.getRatingMovie());
        if(MainActivity.dISP == null)
            MainActivity.dISP = "empty";
        if (MainActivity.dISP.contains("Google")) {
            Glide.with(this)
                    .load(R.drawable.ic_movie_black_24dp)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_movie_black_24dp)
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(imagemovie);
        }else {
            Glide.with(this)
                    .load(movie.getGambarMovie())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_movie_black_24dp)
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(imagemovie);

        }
        mProgressDialog = new ProgressDialog(DetailActivitySeries.this);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                wv.stopLoading();
                wv.loadUrl("javascript:document.open();" + "document.close();");
                if (waitTimer !=null){
                    waitTimer.cancel();
                    waitTimer=null;
                }

            }
        });

        new AmbilData().execute(BASE_URL+movie.getUrlMovie());


        wv = findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface( new MyJavaScriptGetSOurces(), "GETSOURCES");
        wv.addJavascriptInterface( new MyJavaScriptGetSubtitles(),"GETSUBTITLES");
        wv.getSettings().setDomStorageEnabled(true);

        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView view, String url) {

                Log.d("URL",url);
                if (url.contains("blogspot.png") || url.contains("mp4-2.png")|| url.contains("oload.png")
                        || url.contains("vplay.png") || url.contains("googlevideo.com/videoplayback")
                        || url.contains("googleusercontent.com/") || url.contains("/hls") ){
                    if (firstLoad) {
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer = null;
                        }
                        longLog("page load selesai..");
                        String inject = "window.GETSOURCES.getSources(JSON.stringify(sources));";
                        wv.loadUrl("javascript:" + inject);

                        inject = "window.GETSUBTITLES.getSubtitles(JSON.stringify(subtitles));";
                        wv.loadUrl("javascript:" + inject);
                        firstLoad = false;
                    }
                }


                if (url.contains("content.kotaksilver.casa/episodes") && getEpisode){
                    getEpisode=false;
                    Log.d("APPLOG",url);
                    new JsonTask().execute(url);

                }
            }
        });




        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebStorage.getInstance().deleteAllData();
                mProgressDialog.show();
                firstLoad=true;
                ambilSub=true;
                loadMovie=false;
                changeRes=false;
                loadVeryStream=false;
                oload=false;
                justHls=false;
                subtitles = new ArrayList<>();
                backupUrlStreamGooglevideo= new ArrayList<>();
                backupUrlStreamGoogleusercontent= new ArrayList<>();

                wv.loadUrl(BASE_URL+movie.getUrlMovie());
                longLog("mulai..");
                waitTimer = new CountDownTimer(350000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailActivitySeries.this);
                        alertDialogBuilder.setTitle("Server Maintenance");
                        alertDialogBuilder.setMessage("Server dalam perbaikan, Mohon coba lagi nanti :)");
                        alertDialogBuilder.setPositiveButton("OK",null);
                        alertDialogBuilder.setCancelable(false);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }.start();

            }
        });
        buttonTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + movie.getIdYoutube()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex){
                    Intent intent=new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtube.com/watch?v=" + movie.getIdYoutube()));
                    startActivity(intent);
                }
            }
        });

        floatingReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DetailActivitySeries.this, "Report bro", Toast.LENGTH_SHORT).show();
                btn_report.performClick();
            }
        });
        floatingFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (db.getMovie(movie)==null) {
                    db.addMovie(movie);
                    Toast.makeText(DetailActivitySeries.this, "Add to favorite", Toast.LENGTH_SHORT).show();
                    btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_fill,0,0,0);
                }
                else if (db.getMovie(movie).getJudulMovie().equals(movie.getJudulMovie())){
                    db.deleteMovie(movie);
                    Toast.makeText(DetailActivitySeries.this, "Remove from favorite", Toast.LENGTH_SHORT).show();
                    btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border,0,0,0);
                }
            }
        });

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(DetailActivitySeries.this).inflate(R.layout.layout_dialog_report, viewGroup, false);

                //Initialize the report button from the dialog view
                Button btn_report_dcma = dialogView.findViewById(R.id.btn_report_dcma);
                Button btn_report_error = dialogView.findViewById(R.id.btn_report_error);
                //Now we need an AlertDialog.Builder object
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivitySeries.this);


                //setting the view of the builder to our custom view that we already inflated
                builder.setView(dialogView);

                //finally creating the alert dialog and displaying it
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                btn_report_dcma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("APPLOG","report dcma");
                        alertDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String data = "mailto:?subject=DMCA REPORT - "+movie.getJudulLengkapMovie()+"&body=&to="+EMAIL_REPORT;
                        intent.setData(Uri.parse(data));
                        startActivity(intent);
                    }
                });
                btn_report_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("APPLOG","report error");
                        alertDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String data = "mailto:?subject=ERROR REPORT - "+movie.getJudulLengkapMovie()+"&body=&to="+EMAIL_REPORT;
                        intent.setData(Uri.parse(data));
                        startActivity(intent);
                    }
                });



            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebStorage.getInstance().deleteAllData();
                mProgressDialog.show();
                firstLoad=true;
                ambilSub=true;
                loadMovie=false;
                changeRes=false;
                loadVeryStream=false;
                oload=false;
                justHls=false;
                subtitles = new ArrayList<>();
                backupUrlStreamGooglevideo= new ArrayList<>();
                backupUrlStreamGoogleusercontent= new ArrayList<>();

                wv.loadUrl(BASE_URL+movie.getUrlMovie());
                longLog("mulai..");
                waitTimer = new CountDownTimer(350000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailActivitySeries.this);
                        alertDialogBuilder.setTitle("Server Maintenance");
                        alertDialogBuilder.setMessage("Server dalam perbaikan, Mohon coba lagi nanti :)");
                        alertDialogBuilder.setPositiveButton("OK",null);
                        alertDialogBuilder.setCancelable(false);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }.start();

            }
        });
        btn_trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + movie.getIdYoutube()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex){
                    Intent intent=new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtube.com/watch?v=" + movie.getIdYoutube()));
                    startActivity(intent);
                }
            }
        });
    }


    public static void longLog(String str) {
        if (str.length() > 4000) {
            Log.d("APPLOG", str.substring(0, 4000));
            longLog(str.substring(4000));
        } else
            Log.d("APPLOG", str);
    }


    private void click() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Log.d("APPLOG", String.valueOf(width));

        int x = (width / 2);
        int y = (height / 2) - (height / 4);

        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;

        MotionEvent motionEventDown = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                0
        );

        wv.dispatchTouchEvent(motionEventDown);

        MotionEvent motionEventUp = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_UP,
                x,
                y,
                0
        );

        wv.dispatchTouchEvent(motionEventUp);

    }

    @Override
    public void onItemClicked(Movie item) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ADS.equals("on")){
            // onCreate has placed the banner already
            if (adView == null)
                setUpLayoutAdmob();
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(INTER_ID);
            Log.d("APPLOG","load inter");
            AdRequest adRequestInter = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequestInter);


        }
    }

    private void setUpLayoutAdmob() {
        RelativeLayout layout_webview= findViewById(R.id.layout_ad);
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        layout_webview.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onItemEpisodeClicked(Episode item) {

    }

    private class JsonTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {


            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    if (!line.contains("ful>")) {
                        buffer.append(line+"\n");
                        Log.d("Response: ", "> " + line);
                    }
                }

                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mProgressDialog.dismiss();
            Log.d("APPLOG","get episode selesai");
            // a failed request leaves nothing to parse
            if (result == null) {
                return;
            }
            Log.d("APPLOG",result);

            try {
                JSONArray jsonArray=new JSONArray(result);
                Log.d("APPLOG","episodes: "+jsonArray.length());
                for (int i=0; i<jsonArray.length();i++){
                    Episode episode = new Episode();
                    JSONObject ob=jsonArray.getJSONObject(i);
                    String lab=ob.getString("title");
                    String firstId="ep-"+ob.getString("eps");
                    Log.d("APPLOG","episodes: "+lab+" id: "+firstId);
                    episode.setLabel(lab);
                    episode.setId(firstId);

                    episodeList.add(episode);
                }
                episodeAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    class MyJavaScriptGetSubtitles{
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getSubtitles(String html) {
            try {
                subtitleList=new ArrayList<>();
                JSONArray jsonArray=new JSONArray(html);
                Log.d("APPLOG","jumlah Sub: "+jsonArray.length());
                for (int i=0; i<jsonArray.length(); i++){

                    JSONObject ob=jsonArray.getJSONObject(i);
                    String label=ob.getString("label");
                    String file=ob.getString("file");

                    Log.d("APPLOG","label: "+label+" "+file);

                    Subtitle subtitle = new Subtitle();
                    subtitle.setLabel(label);
                    subtitle.setUrl(file);
                    subtitleList.add(subtitle);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class MyJavaScriptGetSOurces implements ServerAdapter.RecyclerViewItemClickListener{
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void getSources(String html) {
            try {
                sourcesList = new ArrayList<>();
                JSONArray jsonArray=new JSONArray(html);
                Log.d("APPLOG","jumlah: "+jsonArray.length());
                for (int i=0; i<jsonArray.length(); i++){

                    JSONObject ob=jsonArray.getJSONObject(i);
                    JSONArray sourceArray=ob.getJSONArray("sources");
                    String type=ob.getJSONObject("meta").getString("type");



                    for (int a=0; a<sourceArray.length(); a++){

                        String qualitiy=sourceArray.getJSONObject(a).getString("label");
                        String urlVideo=sourceArray.getJSONObject(a).getString("file");
                        if (!urlVideo.contains("blogspot.com") && !type.equals("drives_muvi") && !type.equals("drives_lk21")) {
                            if (urlVideo.contains("EmangSiGoogleEntod")) {
                                int st = urlVideo.indexOf("*/") + 2;
                                int end = urlVideo.indexOf("/", st);
                                String fileID = urlVideo.substring(st, end);
                                urlVideo = "https://drive.google.com/file/d/" + fileID + "/view";
                                type = "GD";

                            }
                            if (type.contains("blogspot")){
                                type="Lokal";
                            }

                                Sources sources = new Sources();
                                sources.setQuality(qualitiy);
                                sources.setType(type);
                                sources.setUrl(urlVideo);
                                sourcesList.add(sources);
                                Log.d("APPLOG","source: "+type+" "+qualitiy+" "+urlVideo);
                        }


                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
              @Override
              public void run() {

                  wv.loadUrl(BASE_URL+movie.getUrlMovie());
                  // the page's script calls in on its own thread: the dialogs belong to the UI thread
                  mProgressDialog.dismiss();
                  ServerAdapter serverAdapter = new ServerAdapter(sourcesList, MyJavaScriptGetSOurces.this);
                  serverDialog=new ServerListViewDialog(DetailActivitySeries.this,serverAdapter);
                  serverDialog.setCanceledOnTouchOutside(false);
                  serverDialog.show();
              }
          });

        }

        @Override
        public void clickOnItem(Sources server) {


            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Log.d("APPLOG","type: "+server.getType());
                    if (server.getType().equals("rapid") || server.getType().equals("vstream") ||
                            server.getType().equals("oload") || server.getType().equals("mango") || server.getType().equals("GD")) {
                        mProgressDialog = new ProgressDialog(DetailActivitySeries.this);
                        mProgressDialog.setTitle("Getting Data From Server");
                        mProgressDialog.setMessage("Please Wait...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();

                        final XGetter xGetter = new XGetter(DetailActivitySeries.this);
                        xGetter.onFinish(new XGetter.OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality) {

                                mProgressDialog.dismiss();
                                String url = vidURL.get(0).getUrl();
                                String cookie = vidURL.get(0).getCookie();
                                Log.d("APPLOG", "xgetter: " + url);
                                movie.setUrlStream(url);
                                movie.setCookie(cookie);


                                    if (ADS.equals("on")) {

                                        if (mInterstitial.isLoaded()) {
                                            if(MainActivity.dISP == null)
                                                MainActivity.dISP = "empty";
                                            if (MainActivity.dISP.contains("Google")) {

                                            if (counter == 7) {
                                                mInterstitial.show();
                                                counter = 1;

                                            } else {
                                                counter++;
                                                Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                                intent.putExtra(MOVIE, movie);
                                                intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                                startActivity(intent);
                                            }
                                            }else {
                                                if (counter == Constant.AD_COUNT_SHOW) {
                                                    mInterstitial.show();
                                                    counter = 1;

                                                } else {
                                                    counter++;
                                                    Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                                    intent.putExtra(MOVIE, movie);
                                                    intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {


                                            AdRequest adRequestInter = new AdRequest.Builder().build();
                                            mInterstitial.loadAd(adRequestInter);

                                            Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                            intent.putExtra(MOVIE, movie);
                                            intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                            startActivity(intent);
                                        }

                                        mInterstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                AdRequest adRequestInter = new AdRequest.Builder().build();
                                                mInterstitial.loadAd(adRequestInter);

                                                Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                                intent.putExtra(MOVIE, movie);
                                                intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                        intent.putExtra(MOVIE, movie);
                                        intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                        startActivity(intent);
                                    }


                            }

                            @Override
                            public void onError() {
                                xGetter.destroyWebView();
                                Log.d("APPLOG", "xgetter error");
                                Toast.makeText(DetailActivitySeries.this, "Please try again or try other server", Toast.LENGTH_SHORT).show();
                                mProgressDialog.dismiss();

                            }
                        });

                        xGetter.find(server.getUrl());

                    } else {
                        Log.d("APPLOG", "stream: " + server.getUrl());
                        movie.setUrlStream(server.getUrl());
                        if (ADS.equals("on")) {
                            if (mInterstitial.isLoaded()) {
                                if(MainActivity.dISP == null)
                                    MainActivity.dISP = "empty";
                                if (MainActivity.dISP.contains("Google")) {
                                    if (counter == 7) {
                                        mInterstitial.show();
                                        counter = 1;

                                    } else {
                                        counter++;
                                        Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                        intent.putExtra(MOVIE, movie);
                                        intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                        startActivity(intent);
                                    }
                                }else {
                                    if (counter == Constant.AD_COUNT_SHOW) {
                                        mInterstitial.show();
                                        counter = 1;

                                    } else {
                                        counter++;
                                        Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                        intent.putExtra(MOVIE, movie);
                                        intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                        startActivity(intent);
                                    }
                                }

                            } else {

                                AdRequest adRequestInter = new AdRequest.Builder().build();
                                mInterstitial.loadAd(adRequestInter);

                                Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                intent.putExtra(MOVIE, movie);
                                intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                startActivity(intent);

                            }

                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdRequest adRequestInter = new AdRequest.Builder().build();
                                    mInterstitial.loadAd(adRequestInter);

                                    Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                                    intent.putExtra(MOVIE, movie);
                                    intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(DetailActivitySeries.this, PlayerActivityDw.class);
                            intent.putExtra(MOVIE, movie);
                            intent.putExtra(SUBTITLE, (Serializable) subtitleList);
                            startActivity(intent);
                        }
                    }

                            }
                        });



        }
    }

    private class AmbilData extends AsyncTask<String, Integer,Void> {
        // related titles are read into a list of their own; onPostExecute adds them on the UI thread
        private List<Movie> related = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog.show();
        }
        @Override
        protected Void doInBackground (String...params){
            Log.d("APPLOG", "url: "+params[0]);


            try {
                Document doc = Jsoup.connect(params[0]).get();

                Elements elements = doc.select("div[id=mv-info]").select("div[class=mvi-content]");
                String sinopsis = elements.select("div[class=desc-des-pendek]").text();
                Log.d("APPLOG", sinopsis);
                movie.setSinopsisMovie(sinopsis);

                String quality = elements.select("span[class=mv-stat]").text();

                int st = quality.indexOf("|") + 1;
                int en = quality.indexOf("|", st);
                // a stat line without its "|" separators leaves duration, country and quality empty
                try {
                    String durasi = quality.substring(st + 1, en - 1);
                    durasi = durasi.replace("Menit", "Minutes");
                    Log.d("APPLOG", durasi);
                    movie.setDurasiMovie(durasi);

                    st = quality.indexOf("|");
                    st = quality.indexOf("|", st + 1) + 1;
                    en = quality.indexOf("|", st);
                    String negara = quality.substring(st + 1, en - 1);
                    Log.d("APPLOG", negara);
                    movie.setNegaraMovie(negara);

                    st = 0;
                    en = quality.indexOf("|");

                    String qualityLengkap = quality.substring(st, en);
                    Log.d("APPLOG", qualityLengkap);
                    movie.setKualitasLengkapMovie(qualityLengkap);
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                String judulLengkap = elements.select("h3[style=display:block]").text();
                Log.d("APPLOG", judulLengkap);
                movie.setJudulLengkapMovie(judulLengkap);

                try {
                    st = quality.indexOf("|");
                    st = quality.indexOf("|", st + 1);
                    st = quality.indexOf("|", st + 1);


                    String tag = quality.substring(st + 2);
                    Log.d("APPLOG", tag);
                    movie.setTagMovie(tag);
                } catch (Exception e) {
                    movie.setTagMovie("-");
                }


                String director = elements.select("div[id=cast]").select("span[itemprop=director]").text();
                Log.d("APPLOG", director);
                movie.setDirectorMovie(director);

                String actor = elements.select("div[id=cast]").select("span[itemprop=actor]").text();
                Log.d("APPLOG", actor);
                movie.setActorMovie(actor);


                String produksi = elements.select("div[id=cast]").select("span[itemprop=productionCompany]").text();
                Log.d("APPLOG", produksi);
                movie.setProduksiMovie(produksi);

                Elements elements1 = elements.select("div[id=terkait]").select("a[href]");
                int elementSize = elements1.size();
                Log.d("APPLOG", String.valueOf(elementSize));

                for (int i = 0; i < elementSize; i++) {
                    Movie movie = new Movie();

                    String title_year = elements1.select("a[href]").eq(i).attr("title");
                    int last = title_year.indexOf("(") + 1;
                    st = last;
                    en = title_year.indexOf(")", last);
                    // a title without "(year)" is kept whole, with no year
                    String tahun = en < 0 ? "" : title_year.substring(st, en);

                    last = title_year.indexOf("(");
                    String judul = last < 1 ? title_year : title_year.substring(0, last - 1);
                    Log.d("APPLOG", "judul: " + judul);
                    Log.d("APPLOG", "tahun: " + tahun);

                    String url = elements1.select("a[href]").eq(i).attr("href")+"/play";

                    Log.d("APPLOG", "url: " + url);


                    String kualitas = elements1.select("a[href]").eq(i).select("span").eq(0).text();
                    Log.d("APPLOG", "kualitas: " + kualitas);
                    String score = elements1.select("a[href]").eq(i).select("span").eq(1).text();
                    Log.d("APPLOG", "rating: " + score);
                    String imgMovie = elements1.select("a[href]").eq(i).select("img").attr("data-original");
                    Log.d("APPLOG", "gambar: " + imgMovie);
                    if (!kualitas.contains("TRAILER")){
                        if (kualitas.matches("\\d+(?:\\.\\d+)?")){
                            url = url.replaceAll("/play$","/playtv");

                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(tahun);
                            movie.setUrlMovie(url);
                            movie.setKualitasMovie("Eps "+kualitas);
                            movie.setRatingMovie(score);
                            movie.setGambarMovie(imgMovie);
                            movie.setType("series");

                        }else {
                            movie.setJudulMovie(judul);
                            movie.setTahunMovie(tahun);
                            movie.setUrlMovie(url);
                            movie.setKualitasMovie(kualitas);
                            movie.setRatingMovie(score);
                            movie.setGambarMovie(imgMovie);
                            movie.setType("movie");
                        }

                        related.add(movie);
                    }

                }



                doc = Jsoup.connect(params[0].replace("/playtv","")).get();
                String idTrailer = doc.select("iframe[id=iframe-trailer]").attr("src");
                idTrailer = idTrailer.substring(idTrailer.indexOf("/", idTrailer.indexOf("embed/")) + 1);
                Log.d("APPLOG", idTrailer);
                movie.setIdYoutube(idTrailer);





            }catch (IOException e) {
                e.printStackTrace();
            }



            return null;

        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.d("DW", "jumlah: " + progress[0]);

        }
        @Override
        protected void onPostExecute(Void result){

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

            wv.loadUrl(BASE_URL+movie.getUrlMovie());
            longLog("get Episode..");
            if (db.getMovie(movie)==null) {
                btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border,0,0,0);
            }
            else if (db.getMovie(movie).getJudulMovie().equals(movie.getJudulMovie())){
                btn_favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_fill,0,0,0);
            }

        }




    }
}
