package com.jalbeto.himachalikhabar.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalbeto.himachalikhabar.DetailActivity;
import com.jalbeto.himachalikhabar.ImageViewerActivity;

import java.util.List;

/**
 * The "Android" object of a post's content page (script.js calls it): a tapped image opens the image viewer over
 * all the post's images, a tapped link to the site opens that post by its slug. JavaScript calls arrive off the
 * main thread, so the screens are started from the WebView's thread.
 */
public class ImageJsInterface {

    private final Context context;
    private final WebView webView;
    private final List<String> imageUrls;

    public ImageJsInterface(Context context, WebView webView, List<String> imageUrls) {
        this.context = context;
        this.webView = webView;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void imageClicked(int i) {
        // The same extras as the media grid: "size", "index" and "image_0" .. "image_<size-1>".
        final Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("size", imageUrls.size());
        intent.putExtra("index", i);
        // The context may be the application, which can start a screen only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int j = 0; j < imageUrls.size(); j++) {
            intent.putExtra("image_" + j, "" + imageUrls.get(j));
        }
        startActivity(intent);
    }

    @JavascriptInterface
    public void siteUrlClicked(String url) {
        // A post's address ends with its slug, as in a deep link.
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_SLUG", uri.getLastPathSegment());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startActivity(final Intent intent) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }
}
