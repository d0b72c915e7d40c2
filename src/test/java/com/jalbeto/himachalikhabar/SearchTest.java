package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Search: a query sent from the search tab lists the posts whose title or text holds it (SearchFragment puts a
 * PostListFragment with the query under its box). "Shimla" is in two posts of the stub site.
 */
public class SearchTest extends SiteTest {

    @Test
    public void searchShowsThePostsMatchingTheQuery() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("tabIndex", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitFor(() -> main.findViewById(R.id.searchEditText) != null);
        EditText box = main.findViewById(R.id.searchEditText);
        box.setText("shimla");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        View results = main.findViewById(R.id.searchFrameLayout);
        waitFor(() -> results.findViewById(R.id.postListRecyclerView) != null
                && ((RecyclerView) results.findViewById(R.id.postListRecyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView list = results.findViewById(R.id.postListRecyclerView);
        assertEquals(Arrays.asList("Shimla's ridge gets new lights before the winter carnival",
                "A weekend walk through old Shimla"), PostListTest.rowTitles(list));
    }

    @Test
    public void resultPageThatFailsToLoadLoadsOnTheNextScroll() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("tabIndex", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitFor(() -> main.findViewById(R.id.searchEditText) != null);
        EditText box = main.findViewById(R.id.searchEditText);
        box.setText("the");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = main.findViewById(R.id.searchFrameLayout);
        waitFor(() -> results.findViewById(R.id.postListRecyclerView) != null
                && ((RecyclerView) results.findViewById(R.id.postListRecyclerView)).getAdapter().getItemCount() == 10);
        RecyclerView list = results.findViewById(R.id.postListRecyclerView);
        View errorView = results.findViewById(R.id.noPostsFound);

        // All 25 posts match, three pages of ten: the second page fails, shows the error view, and the next scroll
        // once the site answers again loads that same page and hides the error view.
        String siteUrl = AppConfig.siteUrl;
        AppConfig.siteUrl = "http://127.0.0.1:1/";
        scrollToEnd(list);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        AppConfig.siteUrl = siteUrl;
        list.scrollBy(0, -200);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() >= 15);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
