/*
 * Shows the page named by the URL extra in a WebView, under a toolbar that displays the title and
 * the current address. onCreate applies the saved theme and language, wires the views, and
 * installs three WebView hooks: LinkLoadingClient keeps followed links in this view, a chrome
 * client drives the progress bar and title, and a download listener passes files to the system
 * DownloadManager. Download details are kept in fields because a storage permission request may
 * come first, and onRequestPermissionsResult picks the download up from them.
 */
package com.jalbeto.himachalikhabar;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.others.LocaleHelper;

public class WebViewActivity extends AppCompatActivity {

    String title;
    String url;
    private TextView titleView;
    private TextView urlView;

    /**
     * Set in onDownloadStart and read back after the permission dialog, when the listener's
     * arguments are no longer at hand.
     */
    private String downloadUrl;
    private String contentDisposition;
    private String mimeType;
    private WebView webView;

    private void startDownload(String download_url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(download_url));
        // The file name is guessed from the stored fields, and the file is saved to the public
        // Downloads folder.
        String filename = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }



    @Override
    public void onBackPressed() {
        // Back walks the page history first and only leaves the activity when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // current theme
        setTheme(AppConfig.themes[AppConfig.themeIndex]);

        // current language
        String language = AppConfig.languageIndex == -1 ? getResources().getStringArray(R.array.language_locale)[0] : getResources().getStringArray(R.array.language_locale)[AppConfig.languageIndex];
        // A languageIndex of -1 in the line above falls back to the first language_locale entry.
        String lang = LocaleHelper.getLanguageCode(language);
        LocaleHelper.setLocale(this,lang);


        // Theme and locale are applied before this call and before setContentView, so the inflated
        // layout uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Either extra stays null when it is absent. The shown title is later replaced by the
        // page's own title.
        if(getIntent()!=null){
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("URL");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.webviewToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is blanked because titleView displays the title instead.
        getSupportActionBar().setTitle("");


        titleView = (TextView) findViewById(R.id.webviewTitle);
        titleView.setText(title);


        urlView = (TextView) findViewById(R.id.webviewUrl);
        urlView.setText(url);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow finishes the activity outright, whereas the back key walks page
                // history first.
                finish();
            }
        });



        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar2);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new LinkLoadingClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                WebViewActivity.this.downloadUrl = url;
                WebViewActivity.this.contentDisposition = contentDisposition;
                WebViewActivity.this.mimeType = mimeType;

                // request permission
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    // 112 is the request code matched in onRequestPermissionsResult, where the
                    // download resumes.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},112);
                }
                else{
                    // Below Android M, or when the permission is already held, the download starts
                    // at once.
                    startDownload(url);
                }
            }
        });
        // show progress
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);

                // For example, at 40 the bar shows 40% of its range; at 100 it is hidden until a
                // later load reports less.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the title from the intent stays on screen.
                if(!TextUtils.isEmpty(title)){
                    titleView.setText(title);
                    titleView.setSelected(true);
                }

            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url); // load page



    }

    private class LinkLoadingClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link loads in this view and updates the address line. Returning true
            // tells WebView the load was handled here.
            urlView.setText(url);
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                // A cancelled dialog gives an empty result array and a refusal gives a denied
                // result; in both cases nothing downloads.
                if (grantResults.length > 0
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    startDownload(downloadUrl);
                }
        }
    }
}
