/*
 * Tests saved posts by filling the Room posts database through PostDao with posts fetched from the
 * stub site, then driving the OfflinePosts list with drags and swipes. Every DAO call goes through
 * offMain, which runs it on a fresh single-thread executor and blocks until it is done, and
 * waitFor keeps the main looper running until the list and the database agree. swipeLeft and the
 * right-drag in the last test send raw touch sequences of ten 10 ms steps, then advance the looper
 * clock so the swipe animation can finish.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalbeto.himachalikhabar.database.PostDao;
import com.jalbeto.himachalikhabar.database.PostsDatabase;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved posts (OfflinePosts), and the rule it rests on: a saved post's row gives back every field PostDaoImpl
 * stores.
 */
public class SavedPostsTest extends SiteTest {

    @Test
    public void savedPostsListedOpenOfflineAndSwipeDeletes() throws Exception {
        // sitePost fetches through the app's own Retrofit client, so the stored posts are exactly
        // what the site serves.
        WordpressPost first = sitePost(101), second = sitePost(102);
        PostDao dao = PostsDatabase.getInstance(app).postsDao();
        // insertItems returns nothing, so the lambda returns null to fit a Callable.
        offMain(() -> { dao.insertItems(first, second); return null; });

        ActivityController<OfflinePosts> controller = Robolectric.buildActivity(OfflinePosts.class).setup().visible();
        OfflinePosts screen = controller.get();
        RecyclerView list = screen.recyclerView;
        // The rows come in asynchronously from the database; two children means both posts are
        // bound.
        waitFor(() -> list.getChildCount() == 2);
        // The user drags the first row below the second.
        screen.itemTouchOnMove(0, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(second.getTitle().getRendered(), ((TextView) row.findViewById(R.id.vl_title)).getText().toString());

        // Tapping the saved row opens the post with its stored fields and ARG_OFFLINE set, so it
        // can be shown without the network.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("ARG_POSTID", 0));
        assertEquals(second.getTitle().getRendered(), detail.getStringExtra("ARG_TITLE"));
        assertEquals(second.getDate(), detail.getStringExtra("ARG_DATESTRING"));
        assertEquals(second.getBetterFeaturedImage().getSourceUrl(), detail.getStringExtra("ARG_IMAGE"));
        assertTrue(detail.getBooleanExtra("ARG_OFFLINE", false));

        // Back from the post (the list's layout is held while the post's screen opens over it).
        controller.pause().stop().restart().resume();

        // After the swap, position 1 is post 101, so the swipe deletes the first post.
        swipeLeft(list, 1);
        // The wait needs the view, the adapter and the database to all agree; each one updates at
        // its own pace.
        waitFor(() -> list.getChildCount() == 1 && list.getAdapter().getItemCount() == 1
                && offMain(() -> dao.getItems()).size() == 1);
        assertNull(offMain(() -> dao.getItem(101)));
        assertEquals(second.getTitle().getRendered(), ((TextView) list.getChildAt(0).findViewById(R.id.vl_title)).getText().toString());
    }

    @Test
    public void savedPostRowGivesBackEveryStoredField() throws Exception {
        Gson gson = new Gson();
        PostDao dao = PostsDatabase.getInstance(app).postsDao();
        // Three posts are round-tripped one by one, each checked against what was sent.
        for (int id : new int[]{101, 105, 125}) {
            WordpressPost post = sitePost(id);
            offMain(() -> { dao.insertItems(post); return null; });
            JsonObject sent = gson.toJsonTree(post).getAsJsonObject();
            // The ids of the categories and the comment status are not columns of the posts table.
            sent.remove("categories");
            sent.remove("comment_status");
            // The sent post and the stored row are compared as Gson JSON trees, member by member,
            // so any stored field that came back different fails.
            assertEquals(sent, gson.toJsonTree(offMain(() -> dao.getItem(id))));
        }
        List<WordpressPost> all = offMain(() -> dao.getItems());
        // The three distinct ids give three rows.
        assertEquals(3, all.size());
    }

    static WordpressPost sitePost(int id) throws Exception {
        // execute() runs the request on the calling thread; body() is null when the response is
        // not successful.
        return ApiClient.getClient().create(ApiService.class).getPost(id).execute().body();
    }

    /** Runs database work off the main thread, as Room requires. */
    static <T> T offMain(Callable<T> work) {
        // A new executor per call, shut down in finally, so no worker thread outlives the call;
        // get() waits, and any failure of the work comes out wrapped in a RuntimeException.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            thread.shutdown();
        }
    }

    /** A finger drags the row at this position to the left across the list, as a user swipes it away. */
    static void swipeLeft(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The drag starts at 90% of the list's width, halfway down the row.
        float x = list.getWidth() * 0.9f, y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each of the ten steps moves 8% of the width to the left, so the finger ends at 10%
            // (0.9 - 10 × 0.08), with events 10 ms apart from 0 to 100 ms.
            MotionEvent event = MotionEvent.obtain(start, start + i * 10, action, x - i * list.getWidth() * 0.08f, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advancing the main looper's clock two seconds lets the swipe animation and the removal
        // that follows run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipeToTheSaveSideKeepsThePost() throws Exception {
        WordpressPost first = sitePost(101);
        PostDao dao = PostsDatabase.getInstance(app).postsDao();
        offMain(() -> { dao.insertItems(first); return null; });
        RecyclerView list = Robolectric.buildActivity(OfflinePosts.class).setup().visible().get().recyclerView;
        waitFor(() -> list.getChildCount() == 1);

        // A finger drags the row to the right, the side whose leave-behind reads "Save".
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger moves from 10% to 90% of the width (0.1 + 10 × 0.08), the mirror of
            // swipeLeft.
            MotionEvent event = MotionEvent.obtain(start, start + i * 10, action, list.getWidth() * (0.1f + i * 0.08f), y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // A translation of 0 means the row came back into place instead of leaving the list.
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
        // The post is still in the database after the right-side swipe.
        assertEquals(first.getTitle().getRendered(), offMain(() -> dao.getItem(101)).getTitle().getRendered());
    }
}
