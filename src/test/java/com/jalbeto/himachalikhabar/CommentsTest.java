/*
 * Robolectric tests of the comment screens against the site set up by SiteTest. The first walks a
 * thread: the top-level comments of post 101, then the replies to comment 301, then the reply form
 * for comment 303, checking the extras passed on at each step. The second uses a site of its own
 * and checks that an empty comment is refused in place. It then checks that a filled-in comment is
 * posted and shows up once the list screen is paused and resumed. authors waits for loading to end
 * and lays the list out, so the rows exist before they are read.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubsite.StubSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments: CommentActivity lists a post's comments and a comment's replies, a reply button leads to
 * AddCommentActivity, which refuses an empty field and posts a filled-in comment.
 */
public class CommentsTest extends SiteTest {

    @Test
    public void postCommentsThenRepliesThenReply() {
        // Opened for post 101 with comments allowed and no parent, the screen lists the post's
        // top-level comments.
        Intent fromDetail = new Intent(app, CommentActivity.class)
                .putExtra("allow_comments", true).putExtra("comment_post", 101);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, fromDetail).setup().visible().get();
        assertEquals(Arrays.asList("Karan", "Vikram"), authors(comments));

        replyButton(comments, "Vikram").performClick();
        // Vikram's reply button starts CommentActivity again with his comment id, 301, as
        // comment_parent; that intent builds the replies screen.
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals(301, thread.getIntExtra("comment_parent", 0));
        CommentActivity replies = Robolectric.buildActivity(CommentActivity.class, thread).setup().visible().get();
        assertEquals(Arrays.asList("Pooja", "Anjali Thakur"), authors(replies));

        // Within a reply thread, the button leads to the form instead. It carries the answered
        // comment's id 303, the post id 101 and the author.
        replyButton(replies, "Pooja").performClick();
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(303, reply.getIntExtra("arg_parent", 0));
        assertEquals(101, reply.getIntExtra("comment_post", 0));
        assertEquals("Pooja", reply.getStringExtra("arg_author"));
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, reply).setup().get();
        // The form quotes the comment being answered: its author and its text, which begins with
        // "Same here".
        assertEquals("Pooja", ((TextView) add.findViewById(R.id.repliedAuthorView)).getText().toString());
        assertTrue(((TextView) add.findViewById(R.id.repliedCommentView)).getText().toString().startsWith("Same here"));
    }

    @Test
    public void addCommentRefusesEmptyFieldThenPostsIt() throws Exception {
        // A site of its own, so the comment written here is not seen by the other tests.
        StubSite ownSite = new StubSite().start(0);
        try {
            // The new site's address goes into the preferences, and AppConfig.init is run again so
            // the screens below use that site.
            app.getSharedPreferences(AppConfig.PREFS_NAME, 0).edit().putString("site_url", ownSite.getBaseUrl()).commit();
            AppConfig.init(app);
            Intent fromDetail = new Intent(app, CommentActivity.class)
                    .putExtra("allow_comments", true).putExtra("comment_post", 120);
            ActivityController<CommentActivity> controller =
                    Robolectric.buildActivity(CommentActivity.class, fromDetail).setup().visible();
            CommentActivity comments = controller.get();
            // Post 120 starts out with a single comment on this site.
            assertEquals(Arrays.asList("Tourist from Delhi"), authors(comments));

            comments.findViewById(R.id.addCommentBtn).performClick();
            Intent write = shadowOf(comments).getNextStartedActivity();
            AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, write).setup().get();
            EditText name = add.findViewById(R.id.commentNameInput), comment = add.findViewById(R.id.commentTextInput);
            name.setText("Asha");
            ((EditText) add.findViewById(R.id.commentEmailInput)).setText("asha@example.com");
            add.findViewById(R.id.sendCommentBtn).performClick();
            // With the name and email filled but no comment, only the comment field is flagged,
            // and the button stays enabled for another try.
            assertEquals(add.getString(R.string.error_field_required), comment.getError().toString());
            assertNull(name.getError());
            assertTrue(add.findViewById(R.id.sendCommentBtn).isEnabled());

            comment.setText("The Mall Road walk at sunset.");
            add.findViewById(R.id.sendCommentBtn).performClick();
            // A successful post finishes the form, and the test waits until it does.
            waitFor(add::isFinishing);

            // Pausing and resuming the list screen makes it load again, after which the new
            // comment comes first.
            controller.pause().resume();
            waitFor(() -> authors(comments).size() == 2);
            assertEquals(Arrays.asList("Asha", "Tourist from Delhi"), authors(comments));
        } finally {
            // The own site is stopped even when an assertion fails.
            ownSite.stop();
        }
    }

    /** The authors the list shows, top to bottom, once the comments have loaded. */
    private static List<String> authors(CommentActivity screen) {
        RecyclerView list = screen.findViewById(R.id.commentRecyclerView);
        // The progress bar being gone marks the load as done; rows read before that would come
        // from an empty list.
        waitFor(() -> screen.findViewById(R.id.commentProgressBar).getVisibility() == View.GONE);
        // A manual measure and layout at 480 by 2000 px makes the RecyclerView create and bind its
        // rows, so getChildCount sees them; rows beyond 2000 px are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.author_title)).getText().toString());
        }
        return names;
    }

    /**
     * Searches only the rows already laid out, so authors must have been called on the same screen
     * first; no match fails the test.
     */
    private static View replyButton(CommentActivity screen, String author) {
        RecyclerView list = screen.findViewById(R.id.commentRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (author.equals(((TextView) row.findViewById(R.id.author_title)).getText().toString())) {
                return row.findViewById(R.id.replyBtn);
            }
        }
        throw new AssertionError("no comment by " + author);
    }
}
