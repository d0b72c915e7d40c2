/*
 * Robolectric tests that host adapters and items in a bare AppCompatActivity or a directly built
 * screen. The pager test gives PostPagerAdapter four post ids and checks that a page's title fills
 * in once that page is current. The settings test drives AddContentActivity's switches through the
 * static MainApplication.sections list, which it seeds first and empties afterwards. The swatch
 * test binds two ColorChangerAdapter items. The last test binds one PostAdapter row and one
 * HorizontalPostItem tile twice: first for a post with an image, then for one without. layOut
 * gives a view a fixed 480×2000 size so its rows and pages exist without a real window.
 */
package com.jalbeto.himachalikhabar;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalbeto.himachalikhabar.adapters.HorizontalPostItem;
import com.jalbeto.himachalikhabar.adapters.PostAdapter;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.mikepenz.fastadapter.FastAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.adapters.ColorChangerAdapter;
import com.jalbeto.himachalikhabar.adapters.PostPagerAdapter;
import com.jalbeto.himachalikhabar.model.category.CategoryOption;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parts no screen uses yet, each hosted the way a caller would: a pager of posts, the
 * add-content screen's category switches, a grid of color swatches.
 */
public class PartsTest extends SiteTest {

    @Test
    public void postPagerLoadsEachPostWhenItsPageIsShown() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        ViewPager pager = new ViewPager(host);
        // The pager needs an id because fragment pager adapters tag each page
        // "android:switcher:<id>:<position>", which the jump check looks up.
        pager.setId(R.id.mainViewPager);
        host.setContentView(pager);
        controller.visible();
        pager.setAdapter(new PostPagerAdapter(host.getSupportFragmentManager(), Arrays.asList(101, 102, 103, 104)));
        // Laying out the pager adds page 0 and its neighbour, page 1.
        layOut(pager);
        List<Fragment> pages = host.getSupportFragmentManager().getFragments();
        waitFor(() -> title(pages.get(0)).equals("Snowfall closes the Rohtang road for the season"));
        WebView content = pages.get(0).getView().findViewById(R.id.postWebView);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Officials said the work would be reviewed"));
        // Page 1 already exists but stays blank while page 0 is the one shown.
        assertEquals("", title(pages.get(1)));

        pager.setCurrentItem(1);
        waitFor(() -> title(pages.get(1)).equals("Apple growers report an early harvest in Kotkhai"));

        // A page jumped to, not added before it is shown, loads too.
        pager.setCurrentItem(3);
        // Page 3 was not next to any page shown before, so it is looked up by its switcher tag
        // after the jump.
        Fragment jumped = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":3");
        waitFor(() -> title(jumped).equals("District hospital opens a new cardiac ward"));
    }

    @Test
    public void addContentSwitchesChangeSectionsAndSwatchesShowTheirColor() {
        // News is seeded as the only section, visible.
        CategoryOption news = new CategoryOption("News", 0, true, 0);
        MainApplication.sections = new ArrayList<>(Arrays.asList(news));
        AddContentActivity add = Robolectric.buildActivity(AddContentActivity.class).setup().visible().get();
        RecyclerView rows = add.findViewById(R.id.addContentRecyclerView);
        // The screen adds the site's other sections to the seeded one, making 12 rows. The wait
        // also covers the progress bar hiding.
        waitFor(() -> rows.getAdapter().getItemCount() == 12
                && add.findViewById(R.id.addContentProgressBar).getVisibility() == View.GONE);
        // The screen adds to the same static list, which now holds the 12 entries.
        assertEquals(12, MainApplication.sections.size());
        layOut(rows);
        // Row 0 is News. Its switch changes the very object the test holds, so isVisible now reads
        // false.
        rows.getChildAt(0).findViewById(R.id.category_switch).performClick();
        assertFalse(news.isVisible());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.category_text)).getText().toString().equals("Weather")) {
                SwitchCompat weather = row.findViewById(R.id.category_switch);
                // Weather starts switched off, and a click turns it on.
                assertFalse(weather.isChecked());
                weather.performClick();
            }
        }
        CategoryOption weather = MainApplication.sections.stream().filter(o -> o.getKey().equals("Weather")).findFirst().get();
        assertTrue(weather.isVisible());
        // Scrolling the rows through a short screen and back leaves every switch as the user set it.
        List<Boolean> set = MainApplication.sections.stream().map(CategoryOption::isVisible).collect(Collectors.toList());
        scrollToEnd(rows);
        rows.scrollBy(0, -5000);
        // The switches must be unchanged after the scroll, even though rows were rebound along the
        // way.
        assertEquals(set, MainApplication.sections.stream().map(CategoryOption::isVisible).collect(Collectors.toList()));
        // The static list is emptied so later tests do not start with these sections.
        MainApplication.sections = new ArrayList<>();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        FastItemAdapter<ColorChangerAdapter> colors = new FastItemAdapter<>();
        colors.add(new ColorChangerAdapter(host, R.color.colorPrimary), new ColorChangerAdapter(host, R.color.md_red_600));
        grid.setLayoutManager(new LinearLayoutManager(host));
        grid.setAdapter(colors);
        layOut(grid);
        CardView swatch = (CardView) grid.getChildAt(1);
        // The second card's background is the color of R.color.md_red_600, fully opaque.
        assertEquals(0xFFE53935, swatch.getCardBackgroundColor().getDefaultColor());
        // The check mark stays hidden on a swatch that is not selected.
        assertEquals(View.GONE, swatch.findViewById(R.id.colorCheckImage).getVisibility());
    }

    private static String title(Fragment post) {
        return ((TextView) post.getView().findViewById(R.id.postTitleView)).getText().toString();
    }

    private static void layOut(View view) {
        // EXACTLY specs force the size regardless of the view's own preferences.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void postRowsBoundAgainForAPostWithoutImageDropTheOldImage() throws Exception {
        Glide.tearDown(); // Glide is kept across tests, with an earlier test's cache folder
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // Post 101 from the stub site, which has a featured image.
        WordpressPost pictured = SavedPostsTest.sitePost(101);
        // A post with only an id and a title, so it has no image to load.
        WordpressPost plain = new Gson().fromJson("{\"id\":900,\"title\":{\"rendered\":\"Plain\"}}", WordpressPost.class);
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);

        PostAdapter posts = new PostAdapter(Arrays.asList(pictured, plain));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The holder is created and bound by hand, so the one row is bound to both posts in turn,
        // as a recycled row would be.
        RecyclerView.ViewHolder row = posts.createViewHolder(list, 1);
        HorizontalPostItem pictureTile = new HorizontalPostItem(pictured, host), plainTile = new HorizontalPostItem(plain, host);
        View tileView = LayoutInflater.from(host).inflate(R.layout.post_list_horizontal, root, false);
        // The tile's holder comes from the picture item but is later bound to the plain item as
        // well.
        FastAdapter.ViewHolder tile = (FastAdapter.ViewHolder) pictureTile.getViewHolder(tileView);
        root.addView(row.itemView);
        root.addView(tileView);
        // The image views need a size before their images can load.
        layOut(root);
        ImageView rowImage = row.itemView.findViewById(R.id.featImg), tileImage = tileView.findViewById(R.id.horizontal_img_view);
        posts.bindViewHolder(row, 0);
        tile.bindView(pictureTile, new ArrayList<>());
        // Both images must show decoded bitmaps before the rebind, or the next checks would prove
        // nothing.
        waitFor(() -> rowImage.getDrawable() instanceof BitmapDrawable && tileImage.getDrawable() instanceof BitmapDrawable);

        posts.bindViewHolder(row, 1);
        tile.bindView(plainTile, new ArrayList<>());
        // Idling the main looper runs any pending image work queued by the rebind.
        shadowOf(Looper.getMainLooper()).idle();
        // The row drops its image entirely. The tile may show something else, but not a decoded
        // bitmap.
        assertNull(rowImage.getDrawable());
        assertFalse(tileImage.getDrawable() instanceof BitmapDrawable);
    }
}
