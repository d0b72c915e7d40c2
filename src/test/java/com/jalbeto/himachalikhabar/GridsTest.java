/*
 * Robolectric tests for two MainActivity tabs, chosen with the tabIndex extra: the media grid
 * (fragment 3) and the posts grid (fragment 2). Each grid fills from the stub site and is laid out
 * by hand so its rows exist. A tapped row's started intent is then checked. The media test also
 * builds ImageViewerActivity from that intent, then pulls the grid to refresh and checks that it
 * pages in again.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.fragments.ImageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media gallery tab with its image viewer, and the posts grid tab. */
public class GridsTest extends SiteTest {

    /**
     * 30 images, 10 a page: the pages come in as the grid is scrolled, and stop after the third; the viewer offers
     * the wallpaper; a refresh starts again from the first page and pages in again.
     */
    @Test
    public void mediaPagesInAndViewerOpensAtTappedImage() throws Exception {
        MainActivity main = open(3);
        Fragment media = main.getSupportFragmentManager().getFragments().get(3);
        RecyclerView grid = media.getView().findViewById(R.id.mediaGrid);
        // Scrolling to the end requests the next page, so the wait repeats the scroll until all
        // three pages of 10 are in. The next call checks that scrolling again brings no fourth
        // page.
        waitFor(() -> scrollToEnd(grid) == 30);
        assertEquals(30, scrollToEnd(grid));
        assertEquals(View.GONE, media.getView().findViewById(R.id.noPostsFound).getVisibility());

        // A 10000-pixel height lays out enough rows that position 4 has a view holder.
        layOut(grid, 10000);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets the whole list: size, plus one image_N extra per image, with index set
        // to the tapped position.
        assertEquals(30, intent.getIntExtra("size", 0));
        assertEquals(4, intent.getIntExtra("index", -1));
        String tapped = intent.getStringExtra("image_4");
        assertTrue(tapped, tapped.startsWith(site.getBaseUrl() + "wp-content/uploads/"));

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().visible().get();
        ViewPager pages = viewer.findViewById(R.id.imageViewPager);
        assertEquals(30, pages.getAdapter().getCount());
        // The pager opens on the tapped image rather than on the first one.
        assertEquals(4, pages.getCurrentItem());
        String shown = null;
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // Only the page the pager shows has its user-visible hint set, so the loop picks the
            // image on screen.
            if (page instanceof ImageFragment && page.getUserVisibleHint()) {
                shown = page.getArguments().getString("ARG_IMAGE");
            }
        }
        assertEquals(tapped, shown);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.wallpaperBtn).getVisibility());

        // Pulling down empties the grid and loads it again from the first page, and its pages come in again.
        HomeFeedTest.pull(media.getView().findViewById(R.id.mediaSwipeToRefresh));
        // The refresh empties the adapter at once, before the first page comes back.
        assertEquals(0, grid.getAdapter().getItemCount());
        waitFor(() -> scrollToEnd(grid) == 30);
        layOut(grid, 10000);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Tapping again checks that the extras describe the refilled 30 images.
        assertEquals(30, shadowOf(main).getNextStartedActivity().getIntExtra("size", 0));
    }

    @Test
    public void postsGridListsPostsAndOpensDetail() {
        MainActivity main = open(2);
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.mixedGridRecyclerView);
        // At least the first page of 10 must be bound before row 3 can be tapped.
        waitFor(() -> grid.getAdapter().getItemCount() >= 10);
        layOut(grid, 10000);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 3 of the posts grid is post 104.
        assertEquals(104, intent.getIntExtra("ARG_POSTID", 0));
        assertEquals("District hospital opens a new cardiac ward", intent.getStringExtra("ARG_TITLE"));
    }

    private static MainActivity open(int tab) {
        // The tabIndex extra selects the tab, and the tests read the tab's fragment at the same
        // index in the fragment manager.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tabIndex", tab)).setup().visible().get();
    }
}
