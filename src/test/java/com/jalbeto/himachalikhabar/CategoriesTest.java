package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.database.CategoryDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The categories tab: a paged grid without the hidden category ("Sponsored"), a tap opening the category's
 * post list, and the cached categories shown without the hidden one when there is no connection.
 */
public class CategoriesTest extends SiteTest {
    private static final List<String> ALL = Arrays.asList("Business", "Culture", "Education", "Environment",
            "Health", "News", "Politics", "Sports", "Technology", "Tourism", "Weather");

    @Test
    public void gridPagesInSkipsHiddenAndOpensPostList() {
        MainActivity main = open();
        RecyclerView grid = grid(main);
        // Both pages come in (the last one at the latest when the grid is scrolled to its end), "Sponsored" skipped;
        // once the last page is in, scrolling asks for no more and leaves no progress row.
        waitFor(() -> scrollToEnd(grid) == 11);
        assertEquals(ALL, titles(grid));
        assertEquals(11, scrollToEnd(grid));

        View sports = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("4 Posts", ((TextView) sports.findViewById(R.id.categoryCount)).getText().toString());
        sports.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("category"));
        assertEquals("Sports", intent.getStringExtra("category_name"));
        assertEquals("4", intent.getStringExtra("posts_count"));
    }

    @Test
    public void offlineShowsCachedCategories() throws Exception {
        RecyclerView online = grid(open());
        waitFor(() -> scrollToEnd(online) == 11 && cachedCount() == 12);

        // No connection: the tab shows what the database holds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView grid = grid(open());
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        List<String> titles = titles(grid);
        assertEquals(11, titles.size());
        assertTrue(titles.containsAll(ALL));
    }

    private static MainActivity open() {
        Intent intent = new Intent().putExtra("tabIndex", 1);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    private static RecyclerView grid(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.categoryRecyclerView);
    }

    /** The titles of the cells, every row laid out. */
    private static List<String> titles(RecyclerView grid) {
        layOut(grid, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.categoryTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Room refuses the main thread, so the cache is counted on another. */
    private int cachedCount() {
        AtomicInteger count = new AtomicInteger();
        Thread reader = new Thread(() -> count.set(CategoryDatabase.getInstance(app).categoryDao().getAll().size()));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return count.get();
    }
}
