/*
 * Robolectric tests of WebViewActivity and DeepLinkActivity against the site set up by SiteTest.
 * The first test drives the browser through its shadow WebView. It checks that the page and its
 * URL and title are shown, that tapped links stay inside, and that back walks the history before
 * finishing. It also routes a download through the storage permission into the DownloadManager.
 * The second feeds site URLs to DeepLinkActivity and checks which screen, and which extras, each
 * path leads to.
 */
package com.jalbeto.himachalikhabar;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, and the site's links opened in the app (routed by their path). */
public class BrowserAndLinksTest extends SiteTest {

    @Test
    public void browserShowsThePageKeepsLinksGoesBackAndDownloads() {
        String page = site.getBaseUrl() + "about/", link = site.getBaseUrl() + "contact/";
        // The title extra fills the title bar until the page reports a title of its own.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("URL", page).putExtra("title", "About us");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        assertEquals(page, text(browser, R.id.webviewUrl));
        assertEquals("About us", text(browser, R.id.webviewTitle));
        // The shadow WebView loads no real page, so the chrome client's title callback is called
        // by hand; its title replaces the extra.
        shadow.getWebChromeClient().onReceivedTitle(web, "About the site");
        assertEquals("About the site", text(browser, R.id.webviewTitle));

        // A tapped link stays in the WebView, which keeps both pages in its history.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals(link, text(browser, R.id.webviewUrl));
        // Both pages are pushed into the shadow's history. The first back press returns to page,
        // and the second has no history left and finishes the screen.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(link);
        browser.onBackPressed();
        assertEquals(page, web.getOriginalUrl());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // A download asks for storage first, then goes to the DownloadManager.
        String file = site.getBaseUrl() + "wp-content/uploads/report.pdf";
        // The last argument is the content length, 10 bytes; the download must wait for the
        // storage permission before anything is queued.
        shadow.getDownloadListener().onDownloadStart(file, "agent", "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        // 112 is the request code the activity asks with; the result below must carry the same
        // code to be matched.
        assertEquals(112, shadowOf(browser).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting the permission on the application as well lets a later permission check pass,
        // not only the result array.
        shadowOf(app).grantPermissions(storage);
        browser.onRequestPermissionsResult(112, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Cursor queued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(file, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The queued file keeps the name report.pdf and is stored under the Download directory.
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Download/report.pdf"));
    }

    @Test
    public void siteLinkRoutesByItsPathSegments() {
        // A year/month/slug path opens the post, and its last segment is the slug.
        Intent post = route("2019/03/snowfall-closes-the-rohtang-road-for-the-season");
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("snowfall-closes-the-rohtang-road-for-the-season", post.getStringExtra("ARG_SLUG"));

        // The bare path news opens the main screen on tab 1.
        Intent one = route("news");
        assertEquals(MainActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(1, one.getIntExtra("tabIndex", 0));

        // category/news also opens the main screen but sets no tab, which leaves the choice to the
        // main screen.
        Intent other = route("category/news");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("tabIndex"));
    }

    /**
     * Opens the URL as a VIEW intent. DeepLinkActivity must finish at once, and the screen it
     * started is returned for the checks.
     */
    private Intent route(String path) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(site.getBaseUrl() + path));
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        assertTrue(link.isFinishing());
        return shadowOf(link).getNextStartedActivity();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
