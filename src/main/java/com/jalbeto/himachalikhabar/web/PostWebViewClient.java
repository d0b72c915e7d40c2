package com.jalbeto.himachalikhabar.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalbeto.himachalikhabar.ImageViewerActivity;
import com.jalbeto.himachalikhabar.WebViewActivity;

import java.util.List;

/**
 * Keeps a post's content page in place: a link to one of the post's images opens the image viewer at that image,
 * any other link opens in the in-app browser. Links to the site itself are handled by ImageJsInterface.
 */
public class PostWebViewClient extends WebViewClient {

    private final Context context;
    private final List<String> imageUrls;

    public PostWebViewClient(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent;
        int index = imageUrls.indexOf(url);
        if (index >= 0) {
            intent = new Intent(context, ImageViewerActivity.class);
            intent.putExtra("size", imageUrls.size());
            intent.putExtra("index", index);
            for (int j = 0; j < imageUrls.size(); j++) {
                intent.putExtra("image_" + j, "" + imageUrls.get(j));
            }
        } else {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL", url);
        }
        // The context may be the application, which can start a screen only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
