/*
 * Drives the category post list through Robolectric against the stub site, with assertions that
 * follow the stub's data: open builds a PostListActivity from the same extras a category would
 * pass, waitFor runs the main looper until the adapter reaches an expected row count, and scrolls
 * make the list fetch its next page. With ten posts on the first News page, the slider takes five
 * and the list shows the other five; the second page adds News' remaining three (13 - 10), so the
 * list grows to 8. The static helpers rowTitles, layout and tap are package-visible, so other
 * tests can lay out, read and tap lists the same way.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's post list (PostListActivity as CategoryFragment opens it, showing SimpleHomeWithSliderFragment),
 * and the slider's rule. On the stub site "News" (2) has 13 posts, two pages of ten; "Sports" (5) has 4.
 */
public class PostListTest extends SiteTest {

    @Test
    public void categoryListPagesOnScrollAndOpensThePost() {
        // The first page holds ten posts, five of which go to the slider, so the list's first
        // expected count is 5.
        PostListActivity activity = open("2", "News");
        RecyclerView list = activity.findViewById(R.id.simpleHomeRecyclerView);
        assertEquals("News", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // A scroll lets the list ask for the next page; that page has the last three News posts,
        // so 5 + 3 = 8 rows.
        list.scrollBy(0, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Row 7 must be scrolled to and laid out before findViewByPosition can give its view; a
        // row that has no view yet gives null.
        list.scrollToPosition(7);
        layout(list);
        tap(list, list.getLayoutManager().findViewByPosition(7));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The eighth row, the last News post on the stub site, is post 113; the title and id come
        // from the tapped row's data.
        assertEquals(113, detail.getIntExtra("ARG_POSTID", 0));
        assertEquals("Glacier lake survey finds rising water levels", detail.getStringExtra("ARG_TITLE"));
    }

    @Test
    public void sliderTakesFivePostsOnlyFromAPageOfMoreThanFive() {
        PostListActivity news = open("2", "News");
        RecyclerView newsList = news.findViewById(R.id.simpleHomeRecyclerView);
        waitFor(() -> newsList.getAdapter().getItemCount() == 5);
        // The carousel view holds its ViewPager as its first child.
        ViewPager slider = (ViewPager) ((ViewGroup) news.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals("Snowfall closes the Rohtang road for the season", slideTitle(slider, 0));
        assertEquals("State board announces the class 12 results date", slideTitle(slider, 4));
        assertEquals("Landslide clears on the national highway after two days", rowTitles(newsList).get(0));

        PostListActivity sports = open("5", "Sports");
        RecyclerView sportsList = sports.findViewById(R.id.simpleHomeRecyclerView);
        waitFor(() -> sportsList.getAdapter().getItemCount() == 4);
        // Sports' page has four posts, not more than five, so no slider adapter is set and all
        // four posts stay in the list.
        assertNull(((ViewPager) ((ViewGroup) sports.findViewById(R.id.carouselView)).getChildAt(0)).getAdapter());
    }

    /**
     * Both categories are sent a posts_count of "13"; Sports still stops at four rows because the
     * expected count follows the posts the site returns.
     */
    private PostListActivity open(String category, String name) {
        Intent intent = new Intent(app, PostListActivity.class)
                .putExtra("category", category)
                .putExtra("posts_count", "13")
                .putExtra("category_name", name)
                .putExtra("img_url", site.getBaseUrl() + "wp-content/uploads/category.png");
        return Robolectric.buildActivity(PostListActivity.class, intent).setup().visible().get();
    }

    private static String slideTitle(ViewPager slider, int position) {
        // instantiateItem builds the page for a position without moving the pager, so slides other
        // than the current one can be read.
        View page = (View) slider.getAdapter().instantiateItem(slider, position);
        return ((TextView) page.findViewById(R.id.sliderTitleView)).getText().toString();
    }

    /** The titles of the post rows the list shows. */
    static List<String> rowTitles(RecyclerView list) {
        // Only attached children are read, so the titles are those of the rows on screen after
        // layout, not every row in the adapter.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.vl_title)).getText().toString());
        }
        return titles;
    }

    static void layout(View view) {
        // Measuring EXACTLY at the view's current size and laying it out at its current bounds
        // keeps the view where it is but runs a fresh layout pass, which binds any rows that are
        // pending.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A finger's tap on a row, as RecyclerItemClickListener reads it. */
    static void tap(RecyclerView list, View row) {
        // Aims at the row's centre; getX and getY include any translation, so the point falls
        // inside the row as it is drawn.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart, with no move in between, read as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The rows of a page appended to the list are announced as inserted after those already shown. */
    @Test
    public void appendedPageIsAnnouncedAsInsertedRows() {
        RecyclerView list = open("2", "News").findViewById(R.id.simpleHomeRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page, so it sees only what the append
        // announces.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        list.scrollBy(0, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // "5+3": three rows inserted starting at index 5, right after the five that were shown.
        assertEquals(Collections.singletonList("5+3"), inserted);
    }

    /** A later list, loaded at once because PostListActivity forces it, loads its page once when a pager shows it. */
    @Test
    public void forcedListShownLoadsItsPageOnce() {
        // Opening Sports first makes the News list the later one, the case the test describes.
        open("5", "Sports");
        PostListActivity news = open("2", "News");
        RecyclerView list = news.findViewById(R.id.simpleHomeRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Setting the user-visible hint stands for a pager bringing the fragment on screen, the
        // moment a list loads its page.
        news.getSupportFragmentManager().findFragmentById(R.id.postListFrame).setUserVisibleHint(true);
        long shown = System.currentTimeMillis();
        // Two seconds of wall time give any second request time to answer; if the page loaded
        // again the count would rise above 5.
        waitFor(() -> System.currentTimeMillis() > shown + 2000);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** The app goes to the background while the next page is fetched: the page shows once the app is back. */
    @Test
    public void pageAnsweredInBackgroundShowsOnReturn() {
        // These are the extras open uses, built here directly so the ActivityController is kept
        // for pause and resume.
        Intent intent = new Intent(app, PostListActivity.class).putExtra("category", "2").putExtra("posts_count", "13")
                .putExtra("category_name", "News").putExtra("img_url", site.getBaseUrl() + "wp-content/uploads/category.png");
        ActivityController<PostListActivity> controller = Robolectric.buildActivity(PostListActivity.class, intent).setup().visible();
        RecyclerView list = controller.get().findViewById(R.id.simpleHomeRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.scrollBy(0, 100);
        // Pausing right after the scroll has asked for the next page leaves that answer to come in
        // while the activity is in the background.
        controller.pause();
        long paused = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > paused + 2000);
        // While paused the list stays at 5 even after the answer has had time to arrive.
        assertEquals(5, list.getAdapter().getItemCount());
        controller.resume();
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }
}
