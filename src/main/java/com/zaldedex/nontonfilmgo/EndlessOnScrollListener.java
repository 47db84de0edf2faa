package com.zaldedex.nontonfilmgo;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when the list reaches its end, then shows what onLoadMore added (the
 * loading row). setmLoading lets the next end of list ask again once the screen has added the
 * page it asked for; a new screen's listener starts ready to ask.
 */
public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {
    private static boolean mLoading = false;

    public EndlessOnScrollListener() {
        mLoading = false;
    }

    public static void setmLoading() {
        mLoading = false;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!mLoading && recyclerView.getAdapter().getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
            mLoading = true;
            onLoadMore();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    public abstract void onLoadMore();
}
