/*
 * Shows the posts kept in the local database as a list the user can open, reorder by dragging, or
 * delete by swiping. onCreate sets up the toolbar, the refresh layout and a FastAdapter over
 * itemAdapter, then starts LoadPostsTask; its onPostsLoaded appends the stored posts to both the
 * posts field and itemAdapter. The two lists must stay in the same order, because clicks and
 * swipes look up a post by its adapter position. A drag moves the entry in both lists. A left
 * swipe removes it from both, then DeletePostTask deletes it from the database off the main
 * thread. Pull to refresh empties both lists and loads again.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.adapter.PostItem;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.database.PostsDatabase;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeDragCallback;
import com.mikepenz.fastadapter_extensions.utilities.DragDropUtil;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The type Offline posts.
 */
public class OfflinePosts extends AppCompatActivity implements ItemTouchCallback, SimpleSwipeCallback.ItemSwipeCallback
{
    LinearLayoutManager layoutManager;
    @BindView(R.id.offlineRecyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.offlineSwipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbarOffline)
    Toolbar toolbar;
    FastAdapter adapter;
    ItemAdapter itemAdapter = new ItemAdapter();
    private ItemTouchHelper itemTouchHelper;
    private SimpleDragCallback swipeCallback;
    /**
     * Mirrors itemAdapter entry for entry, so an adapter position is also an index into this list.
     */
    private List<WordpressPost> posts = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets Calligraphy apply its custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean itemTouchOnMove(int oldPosition, int newPosition)
    {
        DragDropUtil.onMove(itemAdapter, oldPosition, newPosition);
        // Moves the same entry in posts that DragDropUtil moved in the adapter, so the two lists
        // stay aligned; for example, moving 0 to 2 turns [A,B,C] into [B,C,A].
        posts.add(newPosition, posts.remove(oldPosition));
        return true;
    }

    @Override
    public void itemTouchDropped(int position, int direction)
    {

    }


    @Override
    public void itemSwiped(int position, int direction)
    {
        // A right swipe ("Save") keeps the already saved post: its row is put back in place.
        if (direction == ItemTouchHelper.RIGHT)
        {
            adapter.notifyAdapterItemChanged(position);
            return;
        }

        // The row leaves the adapter first, and the matching post is then taken from posts and
        // handed to DeletePostTask. Only a left swipe reaches this point.
        itemAdapter.remove(position);
        // Keep the post list in step with the adapter so later positions still match
        new DeletePostTask().execute(posts.remove(position));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppConfig.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_posts);
        // Fills the @BindView fields; every use of toolbar, recyclerView or swipeRefreshLayout
        // below depends on this running first.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500), getResources().getColor(R.color.md_yellow_500));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Both lists are emptied together before the reload, because onPostsLoaded appends
                // rather than replaces.
                posts.clear();
                itemAdapter.clear();
                new LoadPostsTask().execute();
            }
        });
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_from_bottom);
        // The drawables render the given text, so "Delete" appears behind a left swipe and "Save"
        // behind a right swipe.
        IconicsDrawable deleteAction = new IconicsDrawable(this).iconText("Delete").color(Color.RED).sizeDp(24);
        IconicsDrawable saveAction = new IconicsDrawable(this).iconText("Save").color(Color.GREEN).sizeDp(24);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);
        // Items added to itemAdapter are shown through this FastAdapter, which is what the
        // RecyclerView receives.
        adapter = FastAdapter.with(itemAdapter);
        adapter.withSelectable(true);
        adapter.withOnClickListener(new OnClickListener()
        {
            @Override
            public boolean onClick(View view, IAdapter adapter, IItem item, int position)
            {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // The clicked position indexes posts directly, which is correct only while posts
                // and the adapter hold the same order.
                intent.putExtra("ARG_POSTID", posts.get(position).getId());
                // ARG_IMAGE is added only when the post has a featured image; otherwise
                // DetailActivity gets no image extra.
                if (posts.get(position).getBetterFeaturedImage() != null)
                {
                    intent.putExtra("ARG_IMAGE", posts.get(position).getBetterFeaturedImage().getSourceUrl());
                }
                intent.putExtra("ARG_TITLE", posts.get(position).getTitle().getRendered());
                intent.putExtra("ARG_DATESTRING", posts.get(position).getDate());
                // Marks the article as opened from the offline list
                intent.putExtra("ARG_OFFLINE", true);
                // Starts a shared-element transition from the clicked row's featImg view under the
                // name "featImg".
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(OfflinePosts.this, view.findViewById(R.id.featImg), "featImg");
                startActivity(intent, options.toBundle());
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Plays the bottom-up layout animation on the next layout pass, which is when the loaded
        // items first appear.
        recyclerView.scheduleLayoutAnimation();
        // The activity is passed twice, once as the drag callback and once as the swipe callback.
        // Left swipes get the red background and the delete icon; right swipes get the same red
        // background with the save icon.
        swipeCallback = new SimpleSwipeDragCallback(this, this, deleteAction, ItemTouchHelper.LEFT, ContextCompat.getColor(this, R.color.md_red_600))
                .withBackgroundSwipeRight(ContextCompat.getColor(this, R.color.md_red_600)).withLeaveBehindSwipeRight(saveAction);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // First load; it runs without a refresh gesture, so the spinner is not showing when it
        // finishes.
        new LoadPostsTask().execute();

    }


    /**
     * The type Delete post task.
     */
    public class DeletePostTask extends AsyncTask<WordpressPost, Void, Void>
    {
        @Override
        protected Void doInBackground(WordpressPost... params)
        {
            // Runs on a background thread and deletes only the first post passed in.
            return deletePost(params);
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            onPostDeleted(aVoid);
        }

        protected Void deletePost(WordpressPost... params)
        {
            // Gets the database through PostsDatabase.getInstance on each call and deletes
            // params[0] through its DAO.
            PostsDatabase database = PostsDatabase.getInstance(getApplicationContext());
            database.postsDao().deleteItem(params[0]);
            return null;
        }

        protected void onPostDeleted(Void aVoid)
        {
            // Calls only AsyncTask's default onPostExecute; nothing else happens on the main
            // thread after a delete.
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The type Load posts task.
     */
    public class LoadPostsTask extends AsyncTask<Void, Void, List<WordpressPost>>
    {
        @Override
        protected List<WordpressPost> doInBackground(Void... params)
        {
            // Reads the stored posts on a background thread; the result goes to onPostExecute on
            // the main thread.
            return loadPosts(params);
        }

        @Override
        protected void onPostExecute(List<WordpressPost> wordpressPosts)
        {
            onPostsLoaded(wordpressPosts);
        }

        protected List<WordpressPost> loadPosts(Void... params)
        {
            PostsDatabase database = PostsDatabase.getInstance(getApplicationContext());
            Log.e("PostsDao", "Fetching posts");

            // Returns whatever the DAO's getItems gives; onPostsLoaded then iterates it.
            return database.postsDao().getItems();
        }

        /**
         * Runs on the main thread. The parameter shadows the field, which is why the field is
         * reached as OfflinePosts.this.posts below.
         */
        protected void onPostsLoaded(List<WordpressPost> posts)
        {
            super.onPostExecute(posts);
            // The spinner is showing only when a pull to refresh started this load, so the initial
            // load leaves it untouched.
            if (swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Loaded posts are appended, not swapped in. The list starts empty and a refresh empties
            // it first, so each stored post appears once. Items are added in the same order
            // as the posts list, which keeps positions aligned for clicks and swipes.
            OfflinePosts.this.posts.addAll(posts);
            for (WordpressPost post : posts)
            {
                // Each item is built with the application context and the value 2, in the same
                // order the posts were appended.
                itemAdapter.add(new PostItem(post, getApplicationContext(), 2));
            }
            Log.e("PostsDao", "Fetched posts " + posts.size());
        }

    }


}
