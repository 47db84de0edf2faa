/*
 * Feeds the home screen's vertical list of sections. Callers add Category objects through
 * addCategory, and each bound row gets the category's title, aligned by its gravity, a "more"
 * label that hands that category to MyListenerCategory, and a new MovieAdapter in a horizontal
 * list. Movie taps in every row go to the one MyListener given to the constructor. addCategory
 * calls no notify method, so a caller that adds rows after the list is shown must notify the
 * adapter for them to appear.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per Category: its title, a "more" control reported to MyListenerCategory, and a
 * horizontal list of its movies.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Rows in insertion order, so an adapter position is an index into this list.
     */
    private List<Category> categories = new ArrayList<>();
    private Context context;
    private MyListener listener;
    private MyListenerCategory listenerCategory;

    public CategoryAdapter(Context context, MyListener listener, MyListenerCategory listenerCategory) {
        this.context = context;
        this.listener = listener;
        this.listenerCategory = listenerCategory;
    }

    public void addCategory(Category category) {
        categories.add(category);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this binding's category; a recycled holder gets a
        // new listener when it is bound again, so it never reports an earlier row's category.
        final Category category = categories.get(position);
        holder.titleTextView.setText(category.getText());
        holder.titleTextView.setGravity(category.getGravity());
        holder.moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerCategory.onItemClickedCategory(category);
            }
        });
        // A fresh MovieAdapter on every bind, so a recycled row never keeps another section's
        // movies; the first flag is true for every section row.
        holder.recyclerView.setAdapter(new MovieAdapter(true, category.isPager(), category.getMovies(), context, listener));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView, moreTextView;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.category_title);
            moreTextView = itemView.findViewById(R.id.category_more);
            recyclerView = itemView.findViewById(R.id.category_list);
            // The orientation is the same for every row, so it is set once per holder and only the
            // adapter changes on bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
