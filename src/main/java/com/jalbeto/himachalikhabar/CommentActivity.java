/*
 * Reads the post id, parent id and allowComments flag once from the intent, then sets up the
 * title, the list and the add button to match. The rows' click hook gets the same flag. The add
 * button passes the same post and parent to AddCommentActivity. Comments load in onResume, so each
 * return, including one from writing a comment, replaces the list with a fresh response.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.adapters.CommentAdapter;
import com.jalbeto.himachalikhabar.model.comment.Comment;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The comments of the post "comment_post", or the replies to the comment "comment_parent" when
 * that is set. "allow_comments" shows the add button and lets the rows' reply buttons write a reply.
 */
public class CommentActivity extends AppCompatActivity {

    private int postId;
    private int parentId;
    private boolean allowComments;

    private FastItemAdapter<CommentAdapter> adapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Without an intent the ids stay 0 and adding stays off.
        if (getIntent() != null) {
            postId = getIntent().getIntExtra("comment_post", 0);
            parentId = getIntent().getIntExtra("comment_parent", 0);
            allowComments = getIntent().getBooleanExtra("allow_comments", false);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.commentToolbar);
        setSupportActionBar(toolbar);
        // A positive parent id switches the screen to replies mode.
        getSupportActionBar().setTitle(parentId > 0 ? R.string.replies_title : R.string.comments_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.commentProgressBar);
        emptyView = (TextView) findViewById(R.id.noCommentsView);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.commentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastItemAdapter<>();
        adapter.withEventHook(new CommentAdapter.CommentClickListener(allowComments));
        recyclerView.setAdapter(adapter);

        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.addCommentBtn);
        if (allowComments) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentActivity.this, AddCommentActivity.class);
                    intent.putExtra("comment_post", postId);
                    // From a replies screen the new comment is a reply to that parent, and from a
                    // post screen parentId is 0. No author or comment extras are sent, so
                    // AddCommentActivity shows no preview.
                    intent.putExtra("arg_parent", parentId);
                    startActivity(intent);
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads on every return to the screen, so a comment just written shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadComments();
    }

    private void loadComments() {
        // The bar shows on every load, including reloads on return to this screen.
        progressBar.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // In replies mode only the parent is queried, with the post left null. Otherwise the post
        // is queried with parent 0. For example, parent 42 gives getComments(null, 42).
        Call<List<Comment>> call = parentId > 0
                ? apiService.getComments(null, parentId)
                : apiService.getComments(postId, 0);
        call.enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                progressBar.setVisibility(View.GONE);
                // On an error or an empty body, the list already shown is kept.
                if (response.isSuccessful() && response.body() != null) {
                    showComments(response.body());
                } else {
                    Toast.makeText(getApplicationContext(), "Error: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showComments(List<Comment> comments) {
        // Clearing first keeps reloads from duplicating rows.
        adapter.clear();
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            // Each comment gets its 0-based position within this response.
            comment.setIndex(i);
            adapter.add(new CommentAdapter(getApplicationContext(), comment));
        }
        // The empty view changes only after a successful response, so failures leave it as it was.
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
