package com.zaldedex.nontonfilmgo;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when the list reaches its end; setmLoading lets the next end of list ask
 * again once the screen has added the page it asked for.
 */
public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {
    private static boolean mLoading = false;

    public static void setmLoading() {
        mLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!mLoading && recyclerView.getAdapter().getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
            mLoading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
