/*
 * Builds the home screen as a vertical list of sections, each a row of movies scraped with Jsoup.
 * onCreateView sets up the CategoryAdapter and starts one AmbilData task. That task fetches the
 * five section pages in order from the base URL plus each linkCategory path, parses their items
 * and publishes each section as a Category as soon as it is done. onProgressUpdate appends each
 * section to the adapter on the UI thread, and tapping a section opens MoreActivity with that
 * Category. The host activity must be a MainActivity that implements
 * OnFragmentInteractionListener.
 */
package com.zaldedex.nontonfilmgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * subJudul and linkCategory are parallel: index j gives the section title and the path that is
     * fetched. Both must keep the same length.
     */
    static final String subJudul[] = {"FEATURED","POPULAR", "DRAMA KOREA", "ANIME", "INDONESIA"};
    /**
     * The first path is empty, so FEATURED reads the base URL itself, and doInBackground handles
     * index 0 differently from the others.
     */
    static final String linkCategory[] = {"","/1000-film-terbaik-sepanjang-masa", "/nonton-drama-korea", "/anime-seri-on-going", "/country/indonesia"};

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private ProgressDialog mProgressDialog;
    private boolean mHorizontal;
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt for each section so that every Category keeps its own list of items.
     */
    private List<Movie> ListOfMovie;
    CategoryAdapter categoryAdapter;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle so that onCreate can read them back, including
     * after the fragment is recreated.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ((MainActivity) getActivity())
                .setActionBarTitle(getResources().getString(R.string.app_name));
        setHasOptionsMenu(true);

        // Taps on single items are ignored here; only taps on a whole section are handled.
        MyListener myListener = new MyListener() {
            @Override
            public void onItemClicked(Movie movie) {
            }

            @Override
            public void onItemEpisodeClicked(Episode episode) {

            }
        };

        // A section tap opens MoreActivity with the Category as the CATEGORY extra.
        MyListenerCategory myListenerCategory = new MyListenerCategory() {
            @Override
            public void onItemClickedCategory(Category category) {
                Intent i = new Intent(getContext(),MoreActivity.class);
                i.putExtra("CATEGORY", category);
                getContext().startActivity(i);
            }
        };

        categoryAdapter = new CategoryAdapter(getContext(), myListener, myListenerCategory);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // The orientation flag is true on first creation and is otherwise read back from the saved
        // state.
        if (savedInstanceState == null)
            mHorizontal = true;
        else
            mHorizontal = savedInstanceState.getBoolean("orientation");
        ListOfMovie = new ArrayList<Movie>();
        mRecyclerView.setAdapter(categoryAdapter);

        Log.d("DIDIK", Config.BASE_URL);

        // One task loads every section, with the base URL as its only parameter.
        new AmbilData().execute(Config.BASE_URL);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each time this fragment resumes it asks MainActivity to set up its menu drawer.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setMenudrawer();
    }

    @Override
    public void onDestroyView() {
        // sections still loading must not leave their dialog on the closed screen
        mProgressDialog.dismiss();
        super.onDestroyView();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Fetches the sections one after another on a background thread and passes each finished one
     * to the UI thread through publishProgress.
     */
    private class AmbilData extends AsyncTask<String, Category, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up for the whole run and is dismissed in onPostExecute.
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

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
            // Runs once per section; j indexes both subJudul and linkCategory.
            for (int j = 0; j < subJudul.length; j++) {
                try {
                    Document doc = Jsoup.connect(params[0] + linkCategory[j]).get();
                    // The featured page lists its items in div#featured, the other sections in
                    // div#movie-featured.
                    if (j == 0) {
                        Dataelements = doc.select("div[id=featured]").select("a[href]");
                    } else {
                        Dataelements = doc.select("div[id=movie-featured]").select("a[href]");
                    }
                    int jumlah_dataelements = Dataelements.size();
                    ListOfMovie = new ArrayList<Movie>();
                    for (int i = 0; i < jumlah_dataelements; i++) {
                        Movie movie = new Movie();
                        String st = Dataelements.select("a[href]").eq(i).attr("title");
                        // Same "Name (Year)" parsing as in ListActivity; a title without
                        // "(year)" is kept whole, with no year.
                        int start_year = st.indexOf("(") + 1;
                        int end_year = st.indexOf(")", start_year);
                        year = end_year < 0 ? "" : st.substring(start_year, end_year);
                        int end = start_year - 2;
                        judul = end < 0 ? st : st.substring(0, end);
                        if (j == 0) {
                            // Featured links lose their scheme and host, leaving only the path
                            // with /play appended.
                            String fullLink = Dataelements.select("a[href]").eq(i).attr("href") + "/play";
                            URL tempUrl = new URL(fullLink);
                            fullLink = fullLink.replace(tempUrl.getProtocol() + "://" + tempUrl.getHost(), "");
                            urllink = fullLink;
                        } else {
                            urllink = Dataelements.select("a[href]").eq(i).attr("href") + "/play";
                        }
                        Log.d("DW", "url: " + urllink);
                        kualitas = Dataelements.select("a[href]").eq(i).select("span").eq(0).text();
                        rating = Dataelements.select("a[href]").eq(i).select("span").eq(1).text();
                        gambar = Dataelements.select("a[href]").eq(i).select("img").attr("data-original");

                        // Same filtering as in ListActivity: TRAILER items are dropped, numeric
                        // labels such as 12 make a series with a /playtv link and an "Eps 12"
                        // label, and anything else is a movie.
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
                            ListOfMovie.add(movie);
                        }

                    }
                    int align;
                    // The featured section title is centred and all other titles are
                    // start-aligned.
                    if (j == 0) {
                        align = Gravity.CENTER;
                    } else {
                        align = Gravity.START;
                    }
                    // onProgressUpdate adds the section to the adapter on the UI thread once it is
                    // done, so sections appear as they load.
                    publishProgress(new Category(
                            align,
                            subJudul[j],
                            false,
                            ListOfMovie, linkCategory[j])
                    );


                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed section ends the loop, so that section and every one after it are
                    // missing, while sections already published stay on screen.
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Category... values) {
            super.onProgressUpdate(values);
            Log.d("DW", "jumlah: " + values[0].getText());
            categoryAdapter.addCategory(values[0]);
            categoryAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Refreshes the list once more after the last section and closes the dialog.
            categoryAdapter.notifyDataSetChanged();
            mProgressDialog.dismiss();
            Log.d("DW", "Selesai");
        }
    }
}
