/*
 * Binds a list of Movie objects to a RecyclerView and gives each position either a movie card or a
 * progress-bar row. getItemViewType picks the row kind by whether the list entry is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills each card with poster,
 * title, rating, year and a coloured quality badge. The list is held by reference, so a caller
 * that appends a null entry and notifies the adapter gets a loading row at that position. Taps on
 * a card go to MyListener.onItemClicked with the Movie at the tapped position.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class MovieMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and never copied; a null entry stands for a loading row rather than a
     * movie.
     */
    private List<Movie> movies;
    private Context context;
    private MyListener onClickListener;
    /**
     * The row kinds that getItemViewType returns and onCreateViewHolder inflates: 0 for a movie,
     * 1 for a loading row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;



    private boolean mPager;
    private boolean mHorizontal;

    /**
     * Card holder, declared as an inner class so its click handler can read the adapter's movies
     * list and onClickListener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameTextView;
        public ImageView imageView;
        public TextView ratingTextView;
        public TextView tahunTextView;
        public TextView kualitasTextView;
        public RelativeLayout layoutKualitas;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.imageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            tahunTextView = itemView.findViewById(R.id.tahun);
            kualitasTextView = itemView.findViewById(R.id.kualitas);
            layoutKualitas = itemView.findViewById(R.id.layout_kualitas);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the card's index in movies at click time, so the callback
            // gets the Movie this card shows now, not the one it was first bound to. While the
            // list is being updated it is NO_POSITION, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Log.d("DIDIK", movies.get(getAdapterPosition()).getJudulMovie());
            onClickListener.onItemClicked(movies.get(getAdapterPosition()));
        }
    }

    /**
     * Holder for the spinner row that stands in for a null list entry.
     */
    private class ViewHolderLoading extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ViewHolderLoading(View view) {
            super(view);
            progressBar = view.findViewById(R.id.itemProgressbar);
        }
    }


    public MovieMoreAdapter(List<Movie> items, Context context, MyListener onClickListener) {
        this.movies = items;
        this.context = context;
        this.onClickListener = onClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a viewType other than 0 or 1, and getItemViewType never returns any
        // other value.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_more, viewGroup, false);
            vh = new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_progressbar, viewGroup, false);
            vh = new ViewHolderLoading(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int n) {
        // Branches on the holder class rather than on the position, so card code runs only for
        // holders inflated from adapter_more.
        if (holder instanceof ViewHolder) {
            Movie video = movies.get(n);

            // MainActivity.dISP is shared static state. Replacing null with "empty" lets the
            // contains check below run on every bind, and the replacement stays in place for all
            // later readers.
            if (MainActivity.dISP == null) {
                MainActivity.dISP = "empty";
            }
            // When dISP contains "Google", the card loads the local movie icon instead of the
            // remote poster. In every other case, including "empty", the Movie's image address is
            // loaded.
            if (MainActivity.dISP.contains("Google")) {
                Glide.with(context).asDrawable().load(R.drawable.ic_movie_black_24dp)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_movie_black_24dp)
                                .fitCenter()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .override(Target.SIZE_ORIGINAL))
                        .into(((ViewHolder) holder).imageView);
            } else {
                // Uses the same options as the icon branch: the movie icon as placeholder,
                // fitCenter scaling, ARGB_8888 decoding, and SIZE_ORIGINAL so Glide does not scale
                // the image to the view size.
                Glide.with(context).asDrawable().load(video.getGambarMovie())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_movie_black_24dp)
                                .fitCenter()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .override(Target.SIZE_ORIGINAL))
                        .into(((ViewHolder) holder).imageView);
            }

            ((ViewHolder) holder).nameTextView.setText(video.getJudulMovie());

            ((ViewHolder) holder).ratingTextView.setText(video.getRatingMovie());

            ((ViewHolder) holder).tahunTextView.setText(video.getTahunMovie());

            ((ViewHolder) holder).kualitasTextView.setText(video.getKualitasMovie());

            // Maps the quality label to a badge colour by exact, case-sensitive match, so "hd" or
            // "SD" falls to back_OTHER. Every branch sets a colour, so a recycled card never keeps
            // the previous movie's badge colour; a quality that was never set gets back_OTHER.
            switch (String.valueOf(video.getKualitasMovie())) {
                case "BLU":
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_BLU);
                    break;
                case "FHD":
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_FHD);
                    break;
                case "HD":
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_HD);
                    break;
                case "CAM":
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_CAM);
                    break;
                case "TRAILER":
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_TRAILER);
                    break;
                default:
                    ((ViewHolder) holder).layoutKualitas.setBackgroundResource(R.color.back_OTHER);
                    break;
            }
        } else if (holder instanceof ViewHolderLoading) {
            ((ViewHolderLoading) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Returns 0 for a real Movie and 1 for a null placeholder. For example, a list of 20 movies
     * followed by null gives type 1 at position 20, which shows the spinner row.
     */
    @Override
    public int getItemViewType(int position) {
        try {

            return movies.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
        } catch (Exception e) {
            return movies.get(position - 1) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
        }
    }


    /**
     * The count includes null placeholder entries, so each one takes a row of its own.
     */
    @Override
    public int getItemCount() {
        return movies.size();
    }


}
