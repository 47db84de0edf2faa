/*
 * Binds a list of Movie to poster cards and opens the matching detail screen when a card is
 * tapped. The two flags fixed at construction pick the card layout, and every position uses the
 * same view type, so all cards share one layout. Binding fills in the poster, title, rating, year
 * and quality badge, with the badge colour chosen from the quality text. The static
 * MainActivity.dISP decides whether posters are loaded at all. Each ViewHolder handles its own
 * clicks by reading the movie at its current adapter position.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    private boolean mHorizontal, mPager;
    private List<Movie> movies;
    private Context context;
    private MyListener onClickListener;

    /**
     * The list is kept by reference, so changes the caller makes show up once the caller notifies
     * the adapter.
     */
    public MovieAdapter(boolean horizontal, boolean pager, List<Movie> movies, Context context, MyListener onClickListener){
        this.mHorizontal = horizontal;
        this.movies = movies;
        this.mPager = pager;
        this.context = context;

        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // pager takes precedence: when it is set, horizontal is never checked.
        if(mPager){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager, parent, false));
        }else{
            if(this.mHorizontal){
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent, false));
            }else{
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical, parent, false));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, 0, for every position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each rebind of a recycled holder sets every text and the badge colour again, so nothing
        // from an earlier movie remains.
        Movie movie = movies.get(position);

        // Shared with MoreActivity; null becomes "empty" so that the contains check below cannot
        // fail.
        if(MainActivity.dISP == null){
            MainActivity.dISP = "empty";
        }

        // When dISP contains "Google", the card shows the bundled movie icon instead of loading
        // the poster URL.
        if(MainActivity.dISP.contains("Google")){
            Glide.with(context)
                    .load(R.drawable.ic_movie_black_24dp)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_movie_black_24dp)
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL))
                    .into(holder.imageView);
        }else{
            // The poster loads at its original size, fitted inside the view, with the movie icon
            // shown until it arrives.
            Glide.with(context)
                    .load(movie.getGambarMovie())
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

        // Series labels such as "Eps 12", and a quality that was never set, fall through to the
        // default colour.
        switch (String.valueOf(movie.getKualitasMovie())) {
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

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameTextView, ratingTextView, kualitasTextView, tahunTextView;
        public ImageView imageView;
        public RelativeLayout layoutKualitas;

        public ViewHolder(View itemView) {
            super(itemView);

            // The holder is its own click listener, so the position is resolved when the card is
            // tapped rather than when it is bound, and it stays correct after items move.
            itemView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.imageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            tahunTextView = itemView.findViewById(R.id.tahun);

            kualitasTextView = itemView.findViewById(R.id.kualitas);
            layoutKualitas = itemView.findViewById(R.id.layout_kualitas);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) while the list is being updated: the tap is
            // ignored.
            if(getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            Log.d("App", movies.get(getAdapterPosition()).getJudulMovie());

            // Types other than "movie" and "series", or none, ignore the click.
            if("movie".equals(movies.get(getAdapterPosition()).getType())){
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("MOVIE", movies.get(getAdapterPosition()));

                // context must be able to start activities, because the adapter adds no intent
                // flags.
                context.startActivity(intent);

            }else if("series".equals(movies.get(getAdapterPosition()).getType())){
                Intent intent = new Intent(context, DetailActivitySeries.class);
                intent.putExtra("MOVIE", movies.get(getAdapterPosition()));

                context.startActivity(intent);
            }
        }
    }
}
