/*
 * Shows a form for writing a comment and, when the launching intent carries a replied-to author or
 * comment text, a preview of that comment above it. Pressing send checks all three inputs, locks
 * the button, and posts the comment asynchronously through the Retrofit ApiService. On success it
 * shows a toast and finishes; on an HTTP error or a network failure it unlocks sending and shows
 * the error. postId and parentId are read once in onCreate and used only when the comment is sent.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.jalbeto.himachalikhabar.model.comment.Comment;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jsoup.Jsoup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Writes a comment on the post "comment_post", as a reply to the comment "arg_parent" when that is
 * set; the replied comment is shown from "arg_author", "arg_author_img", "arg_comment" and
 * "arg_time". Every field must be filled before anything is sent.
 */
public class AddCommentActivity extends AppCompatActivity {

    /**
     * Both ids default to 0 when their extras are missing, and both are sent unchanged with the
     * comment.
     */
    private int postId;
    private int parentId;

    private EditText nameInput, emailInput, commentInput;
    private Button sendButton;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy needs to wrap the base context before any layout is inflated so that its
        // fonts reach the views created by setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.addCommentToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.add_comment_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts as back, leaving without sending anything.
                onBackPressed();
            }
        });

        postId = getIntent().getIntExtra("comment_post", 0);
        parentId = getIntent().getIntExtra("arg_parent", 0);
        String author = getIntent().getStringExtra("arg_author");
        String authorImage = getIntent().getStringExtra("arg_author_img");
        String comment = getIntent().getStringExtra("arg_comment");
        String time = getIntent().getStringExtra("arg_time");

        View repliedComment = findViewById(R.id.repliedCommentLayout);
        // The preview shows when either the author or the comment text is present. A null time
        // reaches setText as null and leaves that view empty.
        if (author != null || comment != null) {
            repliedComment.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.repliedAuthorView)).setText(author);
            // Comment text arrives as HTML. Jsoup keeps only the visible text, so "<p>Nice &amp;
            // short</p>" is shown as "Nice & short".
            if (comment != null)
                ((TextView) findViewById(R.id.repliedCommentView)).setText(Jsoup.parse(comment).text());
            ((TextView) findViewById(R.id.repliedTimeView)).setText(formatTime(time));
            // Without an image URL, the avatar view keeps whatever its layout sets.
            if (authorImage != null)
                Glide.with(this).load(authorImage).into((CircleImageView) findViewById(R.id.repliedAvatarView));
        } else {
            repliedComment.setVisibility(View.GONE);
        }

        nameInput = (EditText) findViewById(R.id.commentNameInput);
        emailInput = (EditText) findViewById(R.id.commentEmailInput);
        commentInput = (EditText) findViewById(R.id.commentTextInput);
        sendButton = (Button) findViewById(R.id.sendCommentBtn);
        progressBar = (ProgressBar) findViewById(R.id.addCommentProgressBar);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    /**
     * Returns null for null input, and returns the input unchanged when it does not start with the
     * pattern. Both formats use Locale.ENGLISH, so month names and AM/PM stay English on any
     * device. parse reads only a matching prefix, so a suffix such as fractional seconds is
     * ignored.
     */
    private String formatTime(String time) {
        if (time == null)
            return null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(time);
            return new SimpleDateFormat("MMM dd, yyyy hh:mm aaa", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Trims before checking, so a field holding only spaces counts as empty and gets the
     * required-field error.
     */
    private boolean requireText(EditText field) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(getString(R.string.error_field_required));
            return false;
        }
        return true;
    }

    private void sendComment() {
        // All three checks run before the combined test, so every empty field shows its error at
        // once rather than only the first one.
        boolean nameGiven = requireText(nameInput);
        boolean emailGiven = requireText(emailInput);
        boolean commentGiven = requireText(commentInput);
        if (!nameGiven || !emailGiven || !commentGiven)
            return;

        // Blocks a second submission while the request is in flight. Only the two failure paths
        // turn the button back on.
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The same trimmed values that passed the checks are sent.
        apiService.postComment(postId, parentId,
                nameInput.getText().toString().trim(),
                emailInput.getText().toString().trim(),
                commentInput.getText().toString().trim())
                .enqueue(new Callback<Comment>() {
                    @Override
                    public void onResponse(Call<Comment> call, Response<Comment> response) {
                        // Retrofit runs these callbacks on the main thread, so the views can be
                        // changed here directly.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), R.string.comment_sent, Toast.LENGTH_SHORT).show();
                            // Closing returns to the previous screen. CommentActivity reloads in
                            // onResume, so the new comment appears in its list.
                            finish();
                        } else {
                            sendButton.setEnabled(true);
                            // For a non-2xx response, message() is the HTTP status text.
                            Toast.makeText(getApplicationContext(), "Error: " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Comment> call, Throwable t) {
                        // Reached on a network failure or when the response cannot be converted to
                        // a Comment.
                        progressBar.setVisibility(View.GONE);
                        sendButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
