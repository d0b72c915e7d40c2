/*
 * Shows one YouTube video in a WebView. onCreate builds the embed URL from the "videoId" extra and
 * loads it, and the pause, resume and destroy callbacks pass the activity's lifecycle on to that
 * same WebView.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.automated.dailysportsbread.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays one YouTube video, given by the "videoId" extra, in a WebView on the video's embed page.
 */
public class YouTubePlayActivity extends AppCompatActivity {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    private WebView playerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);

        // getStringExtra gives null when the extra is absent, and the string concatenation below
        // then loads the path ".../embed/null".
        String videoId = getIntent().getStringExtra("videoId");

        playerView = (WebView) findViewById(R.id.youtubePlayerView);
        playerView.getSettings().setJavaScriptEnabled(true);
        playerView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps page navigation inside this WebView instead of handing it
        // to a browser app.
        playerView.setWebViewClient(new WebViewClient());
        playerView.loadUrl(EMBED_URL + videoId);
    }

    @Override
    protected void onPause() {
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onDestroy() {
        playerView.destroy();
        super.onDestroy();
    }
}
