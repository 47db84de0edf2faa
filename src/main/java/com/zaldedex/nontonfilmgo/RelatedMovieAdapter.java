/*
 * Shows related movies as cards in a RecyclerView and reports taps through
 * MyListener.onItemClicked. Every position is a movie card inflated from the adapter layout, with
 * no loading rows, so every list entry must be a non-null Movie. Binding fills poster, title,
 * rating, year and a quality badge. The poster is replaced by a local icon when MainActivity.dISP
 * contains "Google".
 */
package com.zaldedex.nontonfilmgo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class RelatedMovieAdapter extends RecyclerView.Adapter<RelatedMovieAdapter.ViewHolder> {
    /**
     * Held by reference; changes to the caller's list show up only after the caller notifies the
     * adapter.
     */
    private List<Movie> movies;
    private Context context;
    private MyListener onClickListener;

    /**
     * Inner class so its click handler can reach the adapter's movies list and onClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameTextView;
        public ImageView imageView;
        public TextView ratingTextView;
        public TextView tahunTextView;
        public TextView kualitasTextView;
        public RelativeLayout layoutKualitas;


        public ViewHolder(@NonNull View itemView) {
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
            // getAdapterPosition gives the card's current index, so the Movie passed on is the one
            // now displayed. While the list is being updated it is NO_POSITION, and the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Log.d("DIDIK", movies.get(getAdapterPosition()).getJudulMovie());
            onClickListener.onItemClicked(movies.get(getAdapterPosition()));
        }
    }

    public RelatedMovieAdapter(List<Movie> movies, Context context, MyListener onClickListener) {
        this.movies = movies;
        this.context = context;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public RelatedMovieAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the adapter layout, which must contain all six view ids that ViewHolder
        // looks up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedMovieAdapter.ViewHolder holder, int i) {
        Movie movie = movies.get(i);

        // dISP is static state shared with MainActivity. Null becomes "empty", which the check
        // below treats like any other value without "Google", and every other reader of dISP sees
        // the change.
        if (MainActivity.dISP == null) {
            MainActivity.dISP = "empty";
        }
        if (MainActivity.dISP.contains("Google")) {
            Glide.with(context).asDrawable().load(R.drawable.ic_movie_black_24dp)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_movie_black_24dp)
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(holder.imageView);

        } else {
            // Loads the remote poster with the movie icon as placeholder, fitCenter scaling,
            // ARGB_8888 decoding and full-size loading.
            Glide.with(context).asDrawable().load(movie.getGambarMovie())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_movie_black_24dp)
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(holder.imageView);

        }
        holder.nameTextView.setText(movie.getJudulMovie());

        holder.ratingTextView.setText(movie.getRatingMovie());

        holder.tahunTextView.setText(movie.getTahunMovie());

        holder.kualitasTextView.setText(movie.getKualitasMovie());

        // Exact, case-sensitive match on the quality label, so anything unlisted, such as "SD",
        // gets back_OTHER. Every branch sets a colour, so a recycled card never keeps the previous
        // movie's badge.
        switch (movie.getKualitasMovie()) {
            case "BLU":
                holder.layoutKualitas.setBackgroundResource(R.color.back_BLU);
                break;
            case "FHD":
                holder.layoutKualitas.setBackgroundResource(R.color.back_FHD);
                break;
            case "HD":
                holder.layoutKualitas.setBackgroundResource(R.color.back_HD);
                break;
            case "CAM":
                holder.layoutKualitas.setBackgroundResource(R.color.back_CAM);
                break;
            case "TRAILER":
                holder.layoutKualitas.setBackgroundResource(R.color.back_TRAILER);
                break;
            default:
                holder.layoutKualitas.setBackgroundResource(R.color.back_OTHER);
                break;
        }
    }

    /**
     * One card per list entry, with no extra rows.
     */
    @Override
    public int getItemCount() {
        return movies.size();
    }
}
