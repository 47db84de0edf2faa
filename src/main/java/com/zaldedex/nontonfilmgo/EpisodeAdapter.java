/*
 * Shows a series' episodes as plain Buttons built in code, with no layout file. Each bind sets the
 * button's label and a listener that reports that episode to MyListener.onItemEpisodeClicked. The
 * list is kept as given, so a caller that changes it must notify the adapter.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One button per episode, showing its label; a tap goes to MyListener.onItemEpisodeClicked. */
public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Episode> episodes;
    private Context context;
    private MyListener listener;

    public EpisodeAdapter(List<Episode> episodes, Context context, MyListener listener) {
        this.episodes = episodes;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // Button itself is the item view.
        return new RecyclerView.ViewHolder(new Button(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener reports the episode of this binding, not of an earlier one
        // on a recycled button.
        final Episode episode = episodes.get(position);
        ((Button) holder.itemView).setText(episode.getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemEpisodeClicked(episode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }
}
