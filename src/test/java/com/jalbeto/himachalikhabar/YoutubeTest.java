/*
 * Drives the YouTube screens against the stub channel: playlists in YoutubeActivity open a
 * PostListActivity whose video list loads in pages, a tapped video opens YouTubePlayActivity's
 * embedded player, the search menu lists only the playlists matching a query, and a page that
 * fails to load comes in on a later scroll. The first two tests build each activity from the
 * intent the previous screen started, so the extras passed between screens are checked as well.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The YouTube section. The stub channel has four playlists; "Daily bulletins" (PLstubnews) holds 23 videos,
 * which PlaylistVideosFragment asks for 20 at a time.
 */
public class YoutubeTest extends SiteTest {

    @Test
    public void channelPlaylistsOpenPagedVideosThatPlay() {
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().visible().get();
        RecyclerView playlists = youtube.findViewById(R.id.playlistRecyclerView);
        waitFor(() -> playlists.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Daily bulletins", "Weather updates", "Travel in the hills", "Interviews"),
                PostListTest.rowTitles(playlists));
        // Row 0 is Daily bulletins, so the started intent must carry its id PLstubnews.
        PostListTest.tap(playlists, playlists.getChildAt(0));
        Intent open = shadowOf(youtube).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PLstubnews", open.getStringExtra("playlistId"));

        PostListActivity videos = Robolectric.buildActivity(PostListActivity.class, open).setup().visible().get();
        assertEquals("Daily bulletins", ((TextView) videos.findViewById(R.id.toolbarTitle)).getText());
        RecyclerView list = videos.findViewById(R.id.playlistVideosRecyclerview);
        // First page only: 20 of the 23 videos.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Index 1 is the second video; its title ends in 2, so the titles count from 1.
        assertEquals("Daily bulletins: Morning headlines 2", PostListTest.rowTitles(list).get(1));
        PostListTest.tap(list, list.getChildAt(1));
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(YouTubePlayActivity.class.getName(), play.getComponent().getClassName());
        // Scrolling far past the end asks for the next page, which brings the remaining 3: 20 + 3
        // = 23.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);

        // Built from the intent captured before the scroll, so it is still the video of row 1,
        // whose id stubvid0002 ends the embed URL.
        YouTubePlayActivity player = Robolectric.buildActivity(YouTubePlayActivity.class, play).setup().get();
        WebView web = player.findViewById(R.id.youtubePlayerView);
        assertEquals("https://www.youtube.com/embed/stubvid0002", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchBoxInYoutubeModeListsMatchingPlaylists() {
        YoutubeActivity channel = Robolectric.buildActivity(YoutubeActivity.class).setup().visible().get();
        Toolbar channelBar = channel.findViewById(R.id.youtubeToolbar);
        assertTrue(channelBar.getMenu().performIdentifierAction(R.id.action_search_material, 0));
        Intent intent = shadowOf(channel).getNextStartedActivity();
        PostListActivity screen = Robolectric.buildActivity(PostListActivity.class, intent).setup().visible().get();
        RecyclerView all = screen.findViewById(R.id.playlistRecyclerView);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Daily bulletins", "Weather updates", "Travel in the hills", "Interviews"),
                PostListTest.rowTitles(all));

        Toolbar toolbar = screen.findViewById(R.id.toolbarPostList);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search_material, 0));
        // Child 0 of the search view is its row, whose children are the close button (0) and the
        // text field (1), in the order the MaterialSearchView stub adds them.
        ViewGroup box = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.search_view)).getChildAt(0);
        EditText field = (EditText) box.getChildAt(1);
        field.setText("snow");
        // Sends the keyboard's search action, which the search view turns into onQueryTextSubmit.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // A one-slot array, because the lambda can capture only effectively final locals yet must
        // hand back the list it found.
        RecyclerView[] found = new RecyclerView[1];
        // The results come in a new RecyclerView with the same id, so the wait goes on while the
        // lookup still returns the old instance.
        waitFor(() -> (found[0] = screen.findViewById(R.id.playlistRecyclerView)) != all
                && found[0].getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Weather updates"), PostListTest.rowTitles(found[0]));
        PostListTest.tap(found[0], found[0].getChildAt(0));
        assertEquals("PLstubweather", shadowOf(screen).getNextStartedActivity().getStringExtra("playlistId"));
    }

    @Test
    public void videoPageThatFailsToLoadLoadsOnTheNextScroll() {
        // Opens the Daily bulletins video list directly, without going through the channel screen.
        Intent intent = new Intent(app, PostListActivity.class).putExtra("category_name", "Daily bulletins")
                .putExtra("youtubeFrag", true).putExtra("yt_videos", true).putExtra("playlistId", "PLstubnews");
        PostListActivity videos = Robolectric.buildActivity(PostListActivity.class, intent).setup().visible().get();
        RecyclerView list = videos.findViewById(R.id.playlistVideosRecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        // The connection fails while the second page is asked for; once it is back, the next scroll loads that page.
        String playlistUrl = AppConfig.YOUTUBE_PLAYLIST_URL;
        // Nothing listens on port 1 of the loopback address, so the request for the second page
        // fails to connect.
        AppConfig.YOUTUBE_PLAYLIST_URL = "http://127.0.0.1:1/youtube/v3/playlistItems";
        scrollToEnd(list);
        // String.valueOf turns a missing toast into "null", which keeps the wait going instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));
        AppConfig.YOUTUBE_PLAYLIST_URL = playlistUrl;
        // Scrolling back a little first gives the list a fresh scroll that reaches the end again.
        list.scrollBy(0, -200);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
    }
}
