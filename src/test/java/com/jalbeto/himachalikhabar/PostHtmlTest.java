package com.jalbeto.himachalikhabar;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.web.ImageJsInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.junit.Test;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rewrite of a post's HTML as DetailActivity renders it: the featured image dropped where it heads the content,
 * image taps and site links routed through the page's script to the Android interface, which opens the viewer or
 * the post, srcset removed. Post 101 starts with its featured image,
 * has a second image, a link to post 104 and one to the News category.
 */
public class PostHtmlTest extends SiteTest {

    @Test
    public void postHtmlIsRewrittenForThePage() throws Exception {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("ARG_POSTID", 101);
        DetailActivity detail = DetailTest.open(intent);
        Document page = Jsoup.parse(DetailTest.html(detail));
        String uploads = site.getBaseUrl() + "wp-content/uploads/2019/03/";

        Elements images = page.select("img");
        assertEquals(1, images.size());
        assertEquals(uploads + "panchayat-elections-polling-ends-peacefully.png", images.get(0).attr("src"));
        assertEquals("imageClicked(1)", images.get(0).attr("onclick"));
        assertTrue(page.select("[srcset]").isEmpty());

        Elements links = page.select("a");
        assertEquals(2, links.size());
        for (Element link : links) {
            assertEquals("#", link.attr("href"));
        }
        assertEquals("siteUrlClicked('" + site.getBaseUrl() + "2019/03/district-hospital-opens-a-new-cardiac-ward/')",
                links.get(0).attr("onclick"));
        assertEquals("siteUrlClicked('" + site.getBaseUrl() + "category/news/')", links.get(1).attr("onclick"));

        WebView web = detail.findViewById(R.id.postWebView);
        ImageJsInterface android = (ImageJsInterface) shadowOf(web).getJavascriptInterface("Android");
        // The page's taps: the image opens the viewer on it, the site link opens that post by its slug.
        android.imageClicked(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(images.get(0).attr("src"), viewer.getStringExtra("image_1"));
        android.siteUrlClicked(site.getBaseUrl() + "2019/03/district-hospital-opens-a-new-cardiac-ward/");
        shadowOf(Looper.getMainLooper()).idle();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("district-hospital-opens-a-new-cardiac-ward", post.getStringExtra("ARG_SLUG"));
        try (InputStream script = app.getAssets().open("script.js")) {
            String js = new Scanner(script, "UTF-8").useDelimiter("\\A").next();
            assertTrue(js.contains("function imageClicked(") && js.contains("function siteUrlClicked("));
        }
    }
}
