/*
 * Robolectric tests that open DetailActivity with the intent extras each caller passes, then check
 * what the screen renders and which screen it starts next. Every test except the missing-post one
 * opens the screen through open, which waits until the post WebView has received a page through
 * loadDataWithBaseURL. The html helper reads that page back and checks its asset base. Expected
 * links are built from site.getBaseUrl(), so they follow whatever address the stub site was given.
 * Started screens are read one at a time from the activity shadow's queue of next-started intents.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.database.PostsDatabase;
import com.jalbeto.himachalikhabar.model.WordpressPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail screen, opened by id (as the lists open it), by slug (as DeepLinkActivity opens it) and
 * offline (as OfflinePosts opens it). Post 101 of the stub site has four comments and two categories.
 */
public class DetailTest extends SiteTest {
    /**
     * Title of post 101: byId passes it as ARG_TITLE, and the spoken text and the share text are
     * expected to begin with it.
     */
    static final String TITLE = "Snowfall closes the Rohtang road for the season";

    @Test
    public void postByIdShowsItsInfoContentAndRelatedPosts() {
        DetailActivity detail = open(byId(101));
        assertEquals(TITLE, text(detail, R.id.postTitleView));
        // Post 101's date appears in the offline test as 2019-03-30T09:15:00. Here it is shown as
        // month name, day and year, then a 12-hour time with seconds and AM/PM.
        assertEquals("Posted on Mar 30, 2019 09:15:00 AM", text(detail, R.id.autorDateView));
        assertEquals("4 Comments", text(detail, R.id.commentCountTextView));
        String html = html(detail);
        // The whole page is the assertion message, so a failure prints it. The stylesheet and
        // script are linked by bare names that resolve against the asset base html checks.
        assertTrue(html, html.contains("href=\"defaultstyles.css\"") && html.contains("src=\"script.js\"")
                && html.contains("People we spoke to in the market welcomed the news"));

        // Related posts arrive after the post itself. The null check on the list comes before the
        // cast and getItemCount, and the wait lasts until all 10 related rows are bound.
        waitFor(() -> detail.findViewById(R.id.relatedPostFragmentRecyclerView) != null
                && ((RecyclerView) detail.findViewById(R.id.relatedPostFragmentRecyclerView)).getAdapter().getItemCount() == 10);
        // Advancing the main looper two seconds runs delayed main-thread work, after which the
        // related-posts section is expected to be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relatedPostsLayout).getVisibility());
        RecyclerView related = detail.findViewById(R.id.relatedPostFragmentRecyclerView);
        // The list is laid out by hand so that it has child rows. Its first row is expected to be
        // post 102.
        PostListTest.layout(related);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // A related row opens another DetailActivity by id, with the same extra the lists use.
        assertEquals(102, next.getIntExtra("ARG_POSTID", 0));
    }

    @Test
    public void postBySlugIsShownAndItsCommentsOpen() {
        // The intent has no ARG_POSTID, only the post's URL and its slug, the way a deep link
        // arrives.
        Intent intent = new Intent(app, DetailActivity.class)
                .putExtra("ARG_URL", site.getBaseUrl() + "2019/03/kullu-dussehra-draws-record-crowds/")
                .putExtra("ARG_SLUG", "kullu-dussehra-draws-record-crowds");
        DetailActivity detail = open(intent);
        assertEquals("Kullu Dussehra draws record crowds", text(detail, R.id.postTitleView));
        assertTrue(html(detail).contains("Kullu Dussehra draws record crowds."));
        shadowOf(detail).clickMenuItem(R.id.action_comment);
        // No id was passed in, so the 107 handed to the comments screen can only come from the
        // post found by its slug.
        assertEquals(107, shadowOf(detail).getNextStartedActivity().getIntExtra("comment_post", 0));
    }

    @Test
    public void menuSharesOpensCommentsAndTheFabSpeaks() {
        DetailActivity detail = open(byId(101));
        detail.findViewById(R.id.fab).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The reader speaks the title, then a period and a space, then the post body from its
        // first words.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith(TITLE + ". Officials said"));

        shadowOf(detail).clickMenuItem(R.id.action_comment);
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(101, comments.getIntExtra("comment_post", 0));
        // Comments are allowed on post 101, so the comments screen is told it may accept new ones.
        assertTrue(comments.getBooleanExtra("allow_comments", false));

        Glide.tearDown(); // Glide is kept across tests, with an earlier test's cache folder
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // A one-element array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        // The chooser is not started at once, so the test polls the started-activity queue instead
        // of reading it a single time.
        waitFor(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real share intent in its EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The image is shared as a content URI whose authority is the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The share text is the title, a newline, then the post link: base URL, year/month, slug
        // and a trailing slash.
        assertEquals(TITLE + "\n" + site.getBaseUrl() + "2019/03/snowfall-closes-the-rohtang-road-for-the-season/",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savedPostOpensOfflineFromTheTable() {
        DetailActivity online = open(byId(101));
        shadowOf(online).clickMenuItem(R.id.action_save);
        // The toast text is the only sign that the save has finished, so the test waits for it.
        waitFor(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The site is out of reach now: the post comes from the saved-posts table.
        app.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("site_url", "http://127.0.0.1:9/").commit();
        // Nothing is expected to listen on port 9 of the loopback address. The count, the content
        // and the comment targets below must therefore come from the stored copy.
        DetailActivity offline = open(byId(101).putExtra("ARG_DATESTRING", "2019-03-30T09:15:00")
                .putExtra("ARG_OFFLINE", true));
        assertEquals("4 Comments", text(offline, R.id.commentCountTextView));
        assertTrue(html(offline).contains("People we spoke to in the market welcomed the news"));
        // An offline post gets no fragment tagged relatedPost.
        assertNull(offline.getSupportFragmentManager().findFragmentByTag("relatedPost"));
        // Both the comment count and the comment menu open comments for the stored post's id.
        offline.findViewById(R.id.commentCountTextView).performClick();
        assertEquals(101, shadowOf(offline).getNextStartedActivity().getIntExtra("comment_post", 0));
        shadowOf(offline).clickMenuItem(R.id.action_comment);
        assertEquals(101, shadowOf(offline).getNextStartedActivity().getIntExtra("comment_post", 0));
    }

    @Test
    public void postTheSiteDoesNotHaveShowsTheError() {
        // The stub site has no post 999.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("ARG_POSTID", 999);
        // The screen is built directly instead of through open, because open would wait for a page
        // that is never loaded.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertNull(shadowOf((WebView) detail.findViewById(R.id.postWebView)).getLastLoadDataWithBaseURL());
        // The title stays empty because this intent carries no ARG_TITLE.
        assertEquals("", text(detail, R.id.postTitleView));
    }

    /** The extras the post lists pass. */
    Intent byId(int id) {
        // ARG_IMAGE is the featured image on the stub site, under the same year/month path as the
        // post link.
        return new Intent(app, DetailActivity.class).putExtra("ARG_POSTID", id).putExtra("ARG_TITLE", TITLE)
                .putExtra("ARG_IMAGE", site.getBaseUrl() + "wp-content/uploads/2019/03/snowfall-closes-the-rohtang-road-for-the-season.png");
    }

    /** Opens the screen and waits until the post is rendered. */
    static DetailActivity open(Intent intent) {
        // setup takes the activity through create, start and resume.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        WebView web = detail.findViewById(R.id.postWebView);
        // The post is rendered asynchronously. The first loadDataWithBaseURL call marks it as
        // shown.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    /** The page the post's WebView was given, from the app's assets folder. */
    static String html(DetailActivity detail) {
        WebView web = detail.findViewById(R.id.postWebView);
        // Each page must be loaded relative to the app's assets folder, so its relative links
        // reach bundled files.
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void theFabReadsALongSavedPostWhole() throws Exception {
        // The words are "snow0 snow1 … snow1499". Trimmed, that is 10×6 + 90×7 + 900×8 + 500×9 − 1
        // = 12389 characters, too long for one speech call.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 1500; i++) words.append("snow").append(i).append(' ');
        String text = words.toString().trim();
        // A minimal post: id, date, title and content only, with no image or link.
        WordpressPost post = new Gson().fromJson("{\"id\":900,\"date\":\"2019-03-30T09:15:00\",\"title\":{\"rendered\":\"Long\"},"
                + "\"content\":{\"rendered\":\"<p>" + text + "</p>\"}}", WordpressPost.class);
        // offMain runs the insert away from the main thread and returns the lambda's value, so the
        // lambda returns null.
        SavedPostsTest.offMain(() -> { PostsDatabase.getInstance(app).postsDao().insertItems(post); return null; });
        // The intent carries only the id and the offline flag, so the post must come from the
        // table.
        DetailActivity detail = open(new Intent(app, DetailActivity.class).putExtra("ARG_POSTID", 900).putExtra("ARG_OFFLINE", true));
        detail.findViewById(R.id.fab).performClick();

        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // The text arrives in several pieces, and each piece fits the engine's per-call limit.
        assertTrue(spoken.size() > 1);
        for (String piece : spoken) assertTrue(piece.length() <= TextToSpeech.getMaxSpeechInputLength());
        // Joined with nothing between them, the pieces rebuild the text exactly, so the split
        // neither drops nor adds characters, spaces included.
        assertEquals(text, String.join("", spoken));
        assertEquals("Initializing the reader...", ShadowToast.getTextOfLatestToast());
    }
}
