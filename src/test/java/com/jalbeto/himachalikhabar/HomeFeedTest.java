package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.fragments.MixedContentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed in MainActivity's first tab: its sections, taps, "more", pull to refresh and its failure. */
public class HomeFeedTest extends SiteTest {

    @Test
    public void feedShowsSectionsAndOpensPostsAndMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView feed = fragment(main).getView().findViewById(R.id.recycler_view);
        waitFor(() -> feed.getAdapter().getItemCount() == 6);
        layOut(feed, 10000);

        // Row 0: the feed's category names, one a row.
        RecyclerView names = (RecyclerView) feed.getChildAt(0);
        assertEquals(11, names.getAdapter().getItemCount());
        assertEquals("Business", text(names.getChildAt(0), R.id.item_title));

        // Row 1: the carousel of the "News" section; its first page opens that post.
        ViewPager carousel = (ViewPager) ((ViewGroup) feed.getChildAt(1)).getChildAt(0);
        assertEquals(5, carousel.getAdapter().getCount());
        View page = carousel.getChildAt(0);
        assertEquals("News", text(page, R.id.sliderCategoryTitle));
        assertEquals("Snowfall closes the Rohtang road for the season", text(page, R.id.sliderTitleView));
        page.performClick();
        assertEquals(101, next(main, DetailActivity.class).getIntExtra("ARG_POSTID", 0));

        // Rows 2-5: the other sections, by title; "Latest" is a horizontal list, "Sports" a vertical one.
        String[] titles = {"Latest", "Sports", "Tourism", "Weather"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(feed.getChildAt(i + 2), R.id.title));
        }
        RecyclerView latest = feed.getChildAt(2).findViewById(R.id.recyclerViewCell);
        assertEquals(6, latest.getAdapter().getItemCount());
        assertEquals("Apple growers report an early harvest in Kotkhai", text(latest.getChildAt(1), R.id.horizontal_textview));
        latest.getChildAt(1).performClick();
        assertEquals(102, next(main, DetailActivity.class).getIntExtra("ARG_POSTID", 0));

        RecyclerView sports = feed.getChildAt(3).findViewById(R.id.recyclerViewCell);
        assertEquals("Dharamshala stadium to host a practice match", text(sports.getChildAt(0), R.id.vl_title));
        sports.getChildAt(0).performClick();
        assertEquals(112, next(main, DetailActivity.class).getIntExtra("ARG_POSTID", 0));

        feed.getChildAt(3).findViewById(R.id.morePosts).performClick();
        Intent more = next(main, PostListActivity.class);
        assertEquals("5", more.getStringExtra("category"));
        assertEquals("Sports", more.getStringExtra("category_name"));
    }

    /** A failed feed request stops the spinner and shows nothing; pulling down then retries, and again after that. */
    @Test
    public void failedFeedStopsSpinnerAndPullReloads() throws Exception {
        String closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://localhost:" + socket.getLocalPort() + "/";
        }
        app.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("site_url", closed).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MixedContentFragment home = fragment(main);
        RecyclerView feed = home.getView().findViewById(R.id.recycler_view);
        waitFor(() -> !home.swipeRefreshLayout.isRefreshing());
        assertEquals(0, feed.getAdapter().getItemCount());

        AppConfig.siteUrl = site.getBaseUrl();
        pull(home.swipeRefreshLayout);
        waitFor(() -> feed.getAdapter().getItemCount() == 6 && !home.swipeRefreshLayout.isRefreshing());
        // Pulling works again after a refresh.
        pull(home.swipeRefreshLayout);
        waitFor(() -> feed.getAdapter().getItemCount() == 6);
    }

    private static MixedContentFragment fragment(MainActivity main) {
        return (MixedContentFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The user's pull: an enabled SwipeRefreshLayout hands a pull-down to its refresh listener (the drag and its
     * spinner animation are the library's own and not replayed here).
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        assertTrue("pull to refresh enabled", layout.isEnabled());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
