/*
 * Lists play sources as full-width Buttons built in code. Each bind labels the button with the
 * source's server type and quality, and a tap hands that Sources object to the
 * RecyclerViewItemClickListener given at construction. ServerListViewDialog shows this adapter in
 * a vertical list.
 */
package com.zaldedex.nontonfilmgo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One button per source, showing its server type and quality; a tap reports the source. */
public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the tapped source; the adapter itself closes nothing, so the caller decides what a
     * pick does.
     */
    public interface RecyclerViewItemClickListener {
        void clickOnItem(Sources source);
    }

    private List<Sources> sources;
    private RecyclerViewItemClickListener listener;

    public ServerAdapter(List<Sources> sources, RecyclerViewItemClickListener listener) {
        this.sources = sources;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button button = new Button(parent.getContext());
        // MATCH_PARENT width makes every button span the list; the params are
        // RecyclerView.LayoutParams because RecyclerView requires its own params type on item
        // views.
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Sources source = sources.get(position);
        ((Button) holder.itemView).setText(source.getType() + " " + source.getQuality());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickOnItem(source);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }
}
