package com.jalbeto.himachalikhabar.others;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to within a few rows of its end. After a request it waits
 * until the list has grown before asking again; a list that shrinks (cleared for a refresh) starts over at page 1.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // Rows left below the last visible one when the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotalItemCount;
    private boolean loading;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll can reach the end of the list.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            previousTotalItemCount = totalItemCount;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * The layout a list gives for its loading row at position; 0 is none. The listener itself adds no row.
     */
    public int getItemLayout(int position) {
        return 0;
    }

    /**
     * Called when the page last asked for added no rows (its request failed or its reply was dropped), so the next
     * scroll to the end asks for it again.
     */
    public void retry() {
        if (loading) {
            loading = false;
            currentPage--;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
