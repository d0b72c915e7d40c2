/*
 * Shows one post. onCreate reads its title, image, date, id, slug, comment count and offline flag
 * from the launching intent and fills the header from them at once. It then loads the full post,
 * either from the local PostsDatabase (offline) or through PostLoader over the network. Both paths
 * end in showPostInfo and renderContent, which set the shared post field, rewrite the post HTML
 * with Jsoup, load it into the WebView, and then queue related posts and banner ads. The menu and
 * floating button act on post once it is loaded: saving it, sharing its image or text, opening
 * comments, or reading it aloud through TextToSpeech.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostLoader;
import com.jalbeto.himachalikhabar.web.ImageJsInterface;
import com.jalbeto.himachalikhabar.web.PostWebViewClient;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.database.PostsDatabase;
import com.jalbeto.himachalikhabar.fragments.RelatedPostsFragment;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements OnInitListener so that the TextToSpeech built in onCreate with this as listener
 * reports readiness to onInit.
 */
public class DetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * img src values collected by renderContent in document order. The same list is handed to
     * PostWebViewClient and ImageJsInterface, and the index in each image's onclick points into
     * it.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Filled from the launching intent's extras in onCreate and drawn by showOfflinePost before
     * the full post arrives; each stays null when its extra is absent.
     */
    private String title, slug, imageUrl, dateString;
    /**
     * postId is 0 when the extra is missing. The network path replaces it with the loaded post's
     * id, which the comment screen is opened with.
     */
    private int postId, commentCount;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    @BindView(R.id.post_app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.relatedPostsFrame)
    public FrameLayout relatedPostsFrame;
    @BindView(R.id.relatedPostsLayout)
    public LinearLayout relatedPostLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.commentCountTextView)
    TextView commentCountTextView;
    @BindView(R.id.aboveWebview) ImageView aboveWebview;
    @BindView(R.id.belowWebview) ImageView belowWebview;


    private AdView adView;
    private AdView adView2;
    private TextView postTitleView, autorDateView;
    private WebView postWebView;
    private ImageView postFeatImageView;
    private ProgressBar loadingProgressBar;
    private LinearLayout loadingView;
    /**
     * Set from ARG_OFFLINE. It chooses the database load over the network load and skips related
     * posts and banner ads.
     */
    private boolean offline = false;
    /**
     * Null until a load finishes; the menu, button and comment actions check it before using it.
     */
    private WordpressPost post;


    private TextToSpeech textToSpeech;
    /**
     * Main-thread handler for the delayed related-posts reveal; onDestroy clears its callbacks.
     */
    private final Handler handler = new Handler();
    private com.facebook.ads.InterstitialAd facebookAdOne;
    private com.facebook.ads.InterstitialAd facebookAdTwo;

    /**
     * Turns the post's rendered HTML into the page shown in the WebView, then starts related
     * posts. Callers set the post field first, because loadRelatedPosts reads it.
     */
    private void renderContent(WordpressPost post) {
        String customPostCssForIntegrations = "";
        // Night mode forces a dark background and white text on every element; the colour is
        // marked !important so the post's own inline colours lose.
        if (AppConfig.nightMode) {
            customPostCssForIntegrations = "<style>*{background-color:#33343B;color:#fff!important;}</style>";
        }

        String baseCss = "<link rel=\"stylesheet\" href=\"defaultstyles.css\" >";

        String jsScripts = "<script src=\"script.js\"></script>";


        // Parsing the combined markup lets the loops below edit it as a DOM before document.html()
        // serialises it again.
        Document document = Jsoup.parse(baseCss + jsScripts + customPostCssForIntegrations + post.getContent().getRendered());

        Elements elements = document.select("img");

        // Each img gets onclick imageClicked(i), where i is its position among this document's img
        // elements, and its src is appended to imageUrls.
        for (int i = 0; i < elements.size(); i++) {
            imageUrls.add(elements.get(i).attr("src"));
            elements.get(i).attr("onclick", "imageClicked(" + i + ")");
        }

        // Only links whose href starts with AppConfig.siteUrl are rewritten. The real URL moves
        // into a siteUrlClicked call and href becomes '#', so a tap goes to the page script
        // instead of navigating the WebView. Other links keep their href.
        Elements linkElements = document.select("a[href^=\"" + AppConfig.siteUrl + "\"]");
        for (Element linkElement : linkElements) {
            String href = linkElement.attr("href");
            // The URL is escaped because it sits inside a single-quoted JavaScript string within
            // an HTML attribute.
            linkElement.attr("onclick", "siteUrlClicked('" + escapeJsString(href) + "')");
            linkElement.attr("href", "#");
        }

        // Dropping srcset makes the WebView load the src URL, the one recorded in imageUrls,
        // instead of picking a srcset candidate.
        Elements srcsetImages = document.select("img[srcset]");
        for (Element element : srcsetImages) {
            //remove srcset
            element.removeAttr("srcset");
            Log.e("Tag", "Tag; " + element.toString());
        }

        // showPostInfo already shows the featured image above the WebView. When the body's first
        // img has exactly the same src, it is removed so the picture does not appear twice. This
        // happens after numbering, so the other images keep their indices and that URL stays in
        // imageUrls.
        if (post.getBetterFeaturedImage() != null) {
            Element firstImage = document.selectFirst("img");
            if (firstImage != null) {
                String imgSrc = firstImage.attr("src");
                if (imgSrc.equals(post.getBetterFeaturedImage().getSourceUrl()))
                    firstImage.remove();
            }
        }

        // getDimension returns pixels for the current density; the cast drops the fraction before
        // the value becomes the default font size.
        float sizeFloat = getResources().getDimension(R.dimen.default_text_size);

        postWebView.getSettings().setDefaultFontSize((int) sizeFloat);
        // Returning true consumes the long click, so the WebView's own long-press handling does
        // not run.
        postWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        postWebView.setWebViewClient(new PostWebViewClient(getApplicationContext(), imageUrls));

        // The object is reachable from page JavaScript as the global Android. JavaScript is
        // switched on just below, before the page loads.
        postWebView.addJavascriptInterface(new ImageJsInterface(getApplicationContext(), postWebView, imageUrls), "Android");

        postWebView.getSettings().setJavaScriptEnabled(true);
        postWebView.getSettings().setAllowFileAccess(true);
        postWebView.getSettings().setAllowContentAccess(true);
        postWebView.getSettings().setAppCacheEnabled(true);
        // The asset base URL is what lets defaultstyles.css and script.js load; the page string is
        // decoded as UTF-8.
        postWebView.loadDataWithBaseURL("file:///android_asset/", document.html(), "text/html", "UTF-8", null);
        postWebView.setVisibility(View.VISIBLE);
        loadRelatedPosts();
    }

    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int n = 0; n < value.length(); n++) {
            char ch = value.charAt(n);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || "/:.-_?=&%#+~,;@!$*()[]".indexOf(ch) >= 0) {
                builder.append(ch);
            } else {
                builder.append(String.format(Locale.ROOT, "\\u%04x", (int) ch));
            }
        }
        return builder.toString();
    }

    /**
     * Fills the title, date line, comment count, comment tap and featured image from a fully
     * loaded post, replacing what showOfflinePost drew from the intent.
     */
    private void showPostInfo(WordpressPost post) {
        // Parsing and taking text() strips tags and decodes entities in the rendered title.
        postTitleView.setText(Jsoup.parse(post.getTitle().getRendered()).text());
        // Expects a date and time with no zone. If parsing fails, the catch branch shows the raw
        // string instead.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = simpleDateFormat.parse(post.getDate());
            // Re-formatted in English as abbreviated month, day, year and 12-hour time with an
            // AM/PM marker.
            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa", Locale.ENGLISH);
            String dateStringTimeStamp = displayFormat.format(date);
            autorDateView.setText(getString(R.string.posted_on_meta, dateStringTimeStamp));
        } catch (ParseException ex) {
            ex.printStackTrace();
            autorDateView.setText(getString(R.string.posted_on_meta, post.getDate()));
        }
        // Exactly one comment picks the singular string; zero and every other count use the plural
        // one.
        if (post.getCommentCount() == 1)
            commentCountTextView.setText(getString(R.string.comment_count, post.getCommentCount()));
        else
            commentCountTextView.setText(getString(R.string.comments_count, post.getCommentCount()));
        commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetailActivity.this.post == null) return;
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                // allow_comments is added only when the comment status equals "open"; otherwise
                // the extra is absent.
                if ("open".equals(DetailActivity.this.post.getCommentStatus()))
                    intent.putExtra("allow_comments", true);
                intent.putExtra("comment_post", postId);
                startActivity(intent);
            }
        });

        // Without a featured image, Glide loads a colour resource as a plain fill.
        if (post.getBetterFeaturedImage() != null) {
            Glide.with(getApplicationContext()).load(post.getBetterFeaturedImage().getSourceUrl()).into(postFeatImageView);
            Log.e("ImageView", "Loading image " + post.getBetterFeaturedImage().getSourceUrl());
        } else
            Glide.with(getApplicationContext()).load(R.color.md_red_100).into(postFeatImageView);
    }


    /**
     * Requests both banner ads. It runs only from the delayed runnable in loadRelatedPosts, so
     * banners appear only on the online path, two seconds after rendering.
     */
    private void loadAds() {
        adView = (AdView) findViewById(R.id.adView);
        adView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
        adView2.setVisibility(View.VISIBLE);
    }

    /**
     * Network path: PostLoader gets both the id and the slug, and its listener receives either the
     * post or an error message.
     */
    private void loadPost() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        PostLoader postLoader = new PostLoader(apiService, getApplicationContext());
        postLoader.setPostId(postId);
        postLoader.setSlug(slug);
        postLoader.setOnPostLoadedListener(new PostLoader.OnPostLoadedListener() {
            @Override
            public void onPostLoaded(WordpressPost p) {
                // The post field is set before showPostInfo and renderContent, because both read
                // it through their listeners and loadRelatedPosts.
                loadingView.setVisibility(View.GONE);
                post = p;
                // A post opened by its slug gets its id here, which its comments are asked by.
                postId = p.getId();
                showPostInfo(p);
                renderContent(p);
            }

            @Override
            public void onError(String error) {
                // On failure only a toast appears. The loading view stays and post stays null, so
                // save reports "Post not loaded" and share and comment do nothing.
                Toast.makeText(getApplicationContext(), "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });
        postLoader.load();
    }

    /**
     * Returns the category ids as a list without brackets. Arrays.toString gives "[3, 7]", and the
     * substring from 1 to length-1 leaves "3, 7". An empty list gives "[]" and so ""; a null list
     * returns null.
     */
    private String categoriesString() {
        String str = null;
        if (post.getCategories() != null) {
            str = Arrays.toString(post.getCategories().toArray(new Integer[post.getCategories().size()])).substring(
                    1, Arrays.toString(post.getCategories().toArray(new Integer[post.getCategories().size()])).length() - 1);
            Log.e("Categories", "" + str);
            return str;
        }
        return str;
    }

    /**
     * Offline posts skip this. Otherwise the related-posts fragment gets 10, the category string
     * and the post id as text, and the frame's content is replaced.
     */
    private void loadRelatedPosts() {
        if (!offline) {//loading related posts
            replaceFragment(R.id.relatedPostsFrame,
                    RelatedPostsFragment.newInstance(10, categoriesString(),
                            post.getId() + ""),
                    "relatedPost", null);
            // Runs on handler, whose callbacks onDestroy removes, so the runnable cannot touch the
            // views of a destroyed activity. After 2000 ms it reveals the section and requests
            // banners.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    relatedPostLayout.setVisibility(View.VISIBLE);
                    loadAds();
                }
            }, 2000);
        }
    }

    /**
     * Runs in onCreate before any load and draws the header from the intent extras, so something
     * shows while the full post loads. Title, date and image are skipped when their extra is null.
     */
    private void showOfflinePost() {
        if (title != null)
            postTitleView.setText(Jsoup.parse(title).text());
        if (dateString != null) {
            // Intent dates are parsed as weekday, day, month name and year. They are shown as
            // month, two-digit day and year, or raw when parsing fails.
            DateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
            try {
                Date date = simpleDateFormat.parse(dateString);
                autorDateView.setText(getString(R.string.posted_on_meta, new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date)));
            } catch (ParseException ex) {
                ex.printStackTrace();
                autorDateView.setText(getString(R.string.posted_on_meta, dateString));
            }
        }
        if (commentCount == 1)
            commentCountTextView.setText(getString(R.string.comment_count, commentCount));
        else
            commentCountTextView.setText(getString(R.string.comments_count, commentCount));
        commentCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until a load sets post; showPostInfo later installs its own
                // listener in place of this one.
                if (post == null) return;
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                if (post.getCommentStatus().equals("open"))
                    intent.putExtra("allow_comments", true);
                intent.putExtra("comment_post", postId);
                startActivity(intent);
            }
        });
        if (imageUrl != null)
            Glide.with(getApplicationContext()).load(imageUrl).into(postFeatImageView);
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for inflated views to use
        // it. The saved index defaults to 0 and selects from AppConfig.themes.
        SharedPreferences preferences = getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
        int selectedTheme = preferences.getInt("arg_theme_color", 0);
        setTheme(AppConfig.themes[selectedTheme]);
        AppConfig.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding after setContentView fills the @BindView fields through
        // DetailActivity_ViewBinding.
        ButterKnife.bind(this);

        // The engine starts asynchronously and reports through onInit.
        textToSpeech = new TextToSpeech(this, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPost);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.super.onBackPressed();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));


        // Missing extras leave the strings null, postId and commentCount at 0 and offline false.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("ARG_TITLE");
            imageUrl = getIntent().getStringExtra("ARG_IMAGE");
            dateString = getIntent().getStringExtra("ARG_DATESTRING");
            postId = getIntent().getIntExtra("ARG_POSTID", 0);
            offline = getIntent().getBooleanExtra("ARG_OFFLINE", false);
            slug = getIntent().getStringExtra("ARG_SLUG");
            commentCount = getIntent().getIntExtra("ARG_COMMENT_COUNT", 0);
        }

        // Without an image extra, the app bar starts collapsed.
        if (imageUrl == null)
            appBarLayout.setExpanded(false);

        postTitleView = (TextView) findViewById(R.id.postTitleView);
        autorDateView = (TextView) findViewById(R.id.autorDateView);
        postWebView = (WebView) findViewById(R.id.postWebView);

        postFeatImageView = (ImageView) findViewById(R.id.postFeatImageView);
        loadingProgressBar = (ProgressBar) findViewById(R.id.postProgressBar);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);

        postWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        postWebView.setLongClickable(false);
        postWebView.setHapticFeedbackEnabled(false);

        // Draws the intent-based header first; the load below later overwrites it with the full
        // post.
        showOfflinePost();

        // Offline posts are read from the database by postId alone; online posts go through
        // loadPost, which can also use the slug.
        if (offline) {
            new LoadPostTask().execute(postId);
        } else
            loadPost();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpeech();
            }
        });

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob));

        loadInterstitialAd();
        checkAdsEnabled();
    }


    /**
     * All three actions are forced visible; each checks post itself when tapped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        menu.findItem(R.id.action_save).setVisible(true);
        menu.findItem(R.id.action_share).setVisible(true);

        menu.findItem(R.id.action_comment).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the pending related-posts runnable first, then releases the speech engine and any ad
     * objects before the base teardown.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        if (facebookAdOne != null) {
            facebookAdOne.destroy();
        }

        if (facebookAdTwo != null) {
            facebookAdTwo.destroy();
        }

        //AdMob
        if (adView != null) {
            adView.destroy();
        }
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

    /**
     * On success, switches speech to the device locale and warns when that language's data is
     * missing or unsupported; on failure it only logs.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "This Language is not supported: " + Locale.getDefault(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * Writes the loaded post to the local database on a background task; before loading completes
     * it only shows a toast.
     */
    private void savePost() {
        if (post != null)
            new SavePostTask().execute(post);
        else
            Toast.makeText(getApplicationContext(), "Post not loaded", Toast.LENGTH_SHORT).show();
    }

    private void toggleSpeech() {
        // A tap while speaking only stops, so the button alternates between reading and silence.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        } else {
            if (post != null) {
                // The engine takes at most getMaxSpeechInputLength() chars a call: longer text is queued in pieces, cut at a space.
                String text = Jsoup.parse(post.getContent().getRendered()).text();
                // Empty text speaks nothing: the loop never runs, result stays SUCCESS and the
                // toast still shows.
                int result = TextToSpeech.SUCCESS;
                // Example with a limit of 10 and text "aaaa bbbb cccc" (length 14). Start 0 gives
                // end 10; the last space at or before 10 is at 9, so "aaaa bbbb" is spoken. Start
                // 9 gives end 14 and " cccc" is queued. A piece with no space after its start is
                // cut at the limit.
                for (int start = 0, end; start < text.length() && result == TextToSpeech.SUCCESS; start = end) {
                    end = Math.min(text.length(), start + TextToSpeech.getMaxSpeechInputLength());
                    if (end < text.length() && text.lastIndexOf(' ', end) > start)
                        end = text.lastIndexOf(' ', end);
                    // The first piece flushes anything already queued; later pieces are appended
                    // in order. The first non-SUCCESS result ends the loop.
                    result = textToSpeech.speak(text.substring(start, end), start == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
                }
                if (result != TextToSpeech.SUCCESS) return;
                Toast.makeText(getApplicationContext(), "Initializing the reader...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fallback when there is no featured image URL: the rendered title and link are sent as plain
     * text, with no chooser.
     */
    private void sharePostText() {
        if (post != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, post.getTitle().getRendered() + "\n" + post.getLink());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_save:
                savePost();
                break;
            case R.id.action_share:
                // With a featured image URL, the image is downloaded and shared as a file;
                // otherwise the text share is used.
                if (post != null && post.getBetterFeaturedImage() != null && post.getBetterFeaturedImage().getSourceUrl() != null)
                    new ShareImageTask(getApplicationContext()).execute(post.getBetterFeaturedImage().getSourceUrl());
                else
                    sharePostText();
                break;
            case R.id.action_comment:
                if (post == null)
                    break;
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                if ("open".equals(post.getCommentStatus()))
                    intent.putExtra("allow_comments", true);
                intent.putExtra("comment_post", postId);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when ads are enabled. It requests an interstitial and shows it from the listener
     * as soon as it loads, with no user action.
     */
    private void loadInterstitialAd() {

        if (AppConfig.adsEnabled) {
            //Load interstitial on post detail
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
        }
    }

    private void checkAdsEnabled() {
        boolean adsEnabled = AppConfig.adsEnabled;
    }


    /**
     * Downloads the featured image off the main thread through Glide, then on the main thread
     * turns the file into a content URI and opens a chooser with the image, title and link. It
     * reads post without a check; the share menu confirms post is non-null before starting the
     * task.
     */
    class ShareImageTask extends AsyncTask<String, Object, File> {

        private final Context context;

        public ShareImageTask(Context context) {
            this.context = context;
        }

        private void sendShareIntent(Uri bmpUri) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.getTitle().getRendered());
            shareIntent.putExtra(Intent.EXTRA_TEXT, post.getTitle().getRendered() + "\n" + post.getLink());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

            startActivity(Intent.createChooser(shareIntent, "Share post"));
        }

        /**
         * Blocks on the Glide future, so it runs only from doInBackground. Any exception is logged
         * and becomes null.
         */
        protected File downloadImage(String... params) {
            String imgUrl = params[0];
            try {
                // Integer.MIN_VALUE requests the image at its original size
                return Glide.with(context)
                        .downloadOnly()
                        .load(imgUrl)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                Log.w("SHARE", "Sharing  failed", e);
                return null;
            }
        }

        protected void shareFile(File file) {
            // A null file means the download failed, so nothing is shared.
            if (file == null) {
                return;
            }
            Toast.makeText(context, "Choose app to share with", Toast.LENGTH_SHORT).show();
            // getUriForFile throws unless a FileProvider with this authority, the package name
            // plus ".provider", covers the file's directory.
            Uri shareFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            sendShareIntent(shareFileUri);
        }

        @Override
        protected File doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(File result) {
            shareFile(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Offline load: reads the saved post with the given id off the main thread, then shows it on
     * the main thread. A missing row gives null, so the loading view stays and post stays null.
     */
    public class LoadPostTask extends AsyncTask<Integer, Void, WordpressPost> {

        protected WordpressPost loadPostFromDb(Integer... params) {
            PostsDatabase postsDatabase = PostsDatabase.getInstance(getApplicationContext());
            WordpressPost post;
            Log.e("PostsDao", "Fetching posts");
            post = postsDatabase.postsDao().getItem(params[0]);
            return post;
        }

        protected void showLoadedPost(WordpressPost p) {
            super.onPostExecute(p);

            if (p != null) {
                loadingView.setVisibility(View.GONE);
                // Set before showPostInfo and renderContent for the same reason as in loadPost.
                post = p;
                showPostInfo(p);
                renderContent(p);
            }
        }

        @Override
        protected WordpressPost doInBackground(Integer... integers) {
            return loadPostFromDb(integers);
        }

        @Override
        protected void onPostExecute(WordpressPost wordpressPost) {
            showLoadedPost(wordpressPost);
        }
    }

    /**
     * Inserts the first post passed on a background thread, then shows a success toast on the main
     * thread. With no arguments nothing is written, but the toast still appears.
     */
    public class SavePostTask extends AsyncTask<WordpressPost, Void, Void> {

        protected Void savePostToDb(WordpressPost... params) {
            if (params.length > 0) {
                PostsDatabase.getInstance(getApplicationContext())
                        .postsDao()
                        .insertItems(params[0]);
                Log.e("PostsDao", "Added " + params.length + " posts");
            }
            return null;
        }

        protected void onPostSaved(Void v) {
            super.onPostExecute(v);
            Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(WordpressPost... wordpressPosts) {
            return savePostToDb(wordpressPosts);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onPostSaved(aVoid);
        }
    }

    /**
     * Replaces the frame's content with the fragment under the given tag. With no back-stack
     * entry, Back leaves the activity rather than undoing the replacement.
     */
    protected void replaceFragment(int frameId, final Fragment fragment, String tag,
                                   String title) {

        getSupportFragmentManager().beginTransaction().replace(frameId,
                fragment, tag)
                .disallowAddToBackStack().commit();
    }
}
