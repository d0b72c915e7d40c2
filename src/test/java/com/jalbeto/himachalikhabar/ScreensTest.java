/*
 * Tests two single screens built by Robolectric: the full-screen post card, which loads its image
 * from the stub site through Glide and whose action button opens WebViewActivity with the post's
 * URL and title, and the welcome screen, checked through the order of its layout's children. It
 * reuses the layout helper from PostListTest and the text helper from BrowserAndLinksTest.
 */
package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jalbeto.himachalikhabar.BrowserAndLinksTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen post card and the welcome screen. */
public class ScreensTest extends SiteTest {

    @Test
    public void fullScreenCardShowsImageAndTitleAndOpensTheBrowser() {
        String title = "Snowfall closes the Rohtang road for the season";
        String url = site.getBaseUrl() + "2019/03/snowfall-closes-the-rohtang-road-for-the-season/";
        Intent intent = new Intent(app, FullScreenDemoActivity.class).putExtra("title", title).putExtra("URL", url)
                .putExtra("img", site.getBaseUrl() + "wp-content/uploads/2019/03/rohtang-snow.png");
        Glide.tearDown(); // Glide is kept across tests, with an earlier test's cache folder
        FullScreenDemoActivity card = Robolectric.buildActivity(FullScreenDemoActivity.class, intent).setup().visible().get();
        ImageView image = card.findViewById(R.id.full_screen_image);
        // The image view gets a size from layout first, since Glide sizes its load from the target
        // view.
        PostListTest.layout(image);
        // The drawable arrives asynchronously once Glide's load completes.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(title, text(card, R.id.post_title));

        card.findViewById(R.id.action_button).performClick();
        Intent browser = shadowOf(card).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url, browser.getStringExtra("URL"));
        assertEquals(title, browser.getStringExtra("title"));
    }

    @Test
    public void welcomeScreenShowsTheWelcomeLayout() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The content frame's first child is the inflated layout; its first two children are the
        // two texts being checked.
        ViewGroup layout = (ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Welcome to", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(welcome.getString(R.string.app_name), ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
