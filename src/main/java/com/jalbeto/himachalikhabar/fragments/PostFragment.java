/*
 * Shows one post on a detail screen. It fetches the post by the id in its arguments, fills in the
 * title, comment count, featured image and formatted date, and renders the body HTML in a WebView
 * after Jsoup rewrites its images and site links. Loading starts either when the view is created
 * or when the fragment becomes visible, and loadStarted stops the visibility hint from loading a
 * second time. Once the post field is set, a floating button menu can share the post, save it to a
 * local database or read it aloud with TextToSpeech, and related posts appear in a child fragment.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalbeto.himachalikhabar.AppConfig;
import com.jalbeto.himachalikhabar.CommentActivity;
import com.jalbeto.himachalikhabar.MainApplication;
import com.jalbeto.himachalikhabar.network.ApiClient;
import com.jalbeto.himachalikhabar.network.ApiService;
import com.jalbeto.himachalikhabar.network.PostLoader;
import com.jalbeto.himachalikhabar.database.PostsDatabase;
import com.jalbeto.himachalikhabar.model.WordpressPost;
import com.jalbeto.himachalikhabar.web.ImageJsInterface;
import com.jalbeto.himachalikhabar.web.PostWebViewClient;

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

public class PostFragment extends Fragment implements TextToSpeech.OnInitListener{
    private boolean resumed;
    private int postId;
    private String postDate;
    private TextView postTitleView;
    private TextView authorDateView;
    private WebView postWebView;
    private ImageView featImageView;
    private ProgressBar progressBar;
    private WordpressPost post;
    private LinearLayout loadingLayout;
    private boolean loadStarted;
    private boolean visibleToUser;
    /**
     * The same list object is handed to PostWebViewClient and ImageJsInterface, so an index used
     * by a page script maps to the same URL on both sides.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Created in onCreateView and released in onDestroy; toggleSpeech assumes it already exists.
     */
    private TextToSpeech tts;

    private AdView adView;
    private AdView adView2;

    private Animation fab_open,fab_close,rotate_forward,rotate_backward;
    /**
     * The button menu starts closed, and each call to toggleFabMenu flips this flag.
     */
    private boolean isFABOpen;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, through
     * PostFragment_ViewBinding.
     */
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.fab1) FloatingActionButton fab1;
    @BindView(R.id.fab2) FloatingActionButton fab2;
    @BindView(R.id.fab3) FloatingActionButton fab3;

    @BindView(R.id.relatedPostsLayout) LinearLayout relatedPostsLayout;
    @BindView(R.id.relatedPostsFrame) FrameLayout relatedPostsFrame;

    @BindView(R.id.commentCountTextView) TextView commentCountTextView;
    @BindView(R.id.commentCard) CardView cardView;
    private int commentCount;

    @BindView(R.id.aboveWebview) ImageView aboveWebview;
    @BindView(R.id.belowWebview)
    ImageView belowWebview;


    /**
     * The id is stored in the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static PostFragment newInstance(int postid) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_POSTID", postid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * PostLoader fetches the post asynchronously. On success the post field is assigned before
     * showPostDetails and renderPost run, and that order matters: loadRelatedPosts reads
     * categories from the field, not from its argument. An error only shows a toast.
     */
    private void loadPost() {
        ApiService service = ApiClient.getClient()
                .create(ApiService.class);

        PostLoader loader = new PostLoader(service,getActivity());
        loader.setPostId(postId);
        loader.setOnPostLoadedListener(new PostLoader.OnPostLoadedListener() {
            @Override
            public void onPostLoaded(WordpressPost wpPost) {
                // A null post is ignored, so the loading view stays visible and nothing is
                // rendered.
                if(wpPost != null){
                    post = wpPost;
                    loadingLayout.setVisibility(View.GONE);
                    showPostDetails(wpPost);
                    renderPost(wpPost);

                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(),"Error: "+error,Toast.LENGTH_SHORT).show();
            }
        });
        loader.load();
    }

    /**
     * Resume is forwarded to the WebView. The null check covers a resume that arrives before
     * onCreateView has assigned the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if(postWebView != null)
            postWebView.onResume();


    }

    /**
     * The toolbar becomes the activity's action bar, which needs an AppCompatActivity host. The
     * method then may start the load, creates the speech engine, and wires up the buttons and the
     * ad views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);

        final Toolbar toolbar = view.findViewById(R.id.toolbarPost);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        // The navigation icon finishes the whole host activity; it does not pop just this
        // fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        postTitleView = view.findViewById(R.id.postTitleView);
        authorDateView = view.findViewById(R.id.autorDateView);
        postWebView = view.findViewById(R.id.postWebView);
        featImageView = view.findViewById(R.id.postFeatImageView);
        progressBar = view.findViewById(R.id.postProgressBar);
        loadingLayout = view.findViewById(R.id.loadingView);

        // toggleFabMenu reuses these four animations on every open and close.
        fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);

        // The load starts at once in two cases: no fragment has loaded directly yet in this
        // process (MainApplication.directLoadDone is still false), or a visibility hint arrived
        // before the view existed. In any other case this instance waits for setUserVisibleHint.
        if(!MainApplication.directLoadDone || (visibleToUser && !loadStarted)){

            Toast.makeText(getActivity(),"Loading Directly",Toast.LENGTH_SHORT).show();
            loadPost();
            MainApplication.directLoadDone = true;
            loadStarted = true;
        }

        // Any engine left from an earlier view of this fragment is shut down first. The fragment
        // itself is the init listener, so onInit runs once the new engine is ready.
        if (tts != null)
            tts.shutdown();
        tts= new TextToSpeech(getActivity(),this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMenu();
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(post != null) {
                    // A post with no featured image is shared as its title and link.
                    if (post.getBetterFeaturedImage() == null) {
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, post.getTitle().getRendered() + "\n" + post.getLink()), "Share post"));
                        return;
                    }
                    // With a featured image, SharePostTask downloads the image off the main thread
                    // and then shares it along with the title and link.
                    new SharePostTask(getActivity()).execute(post.getBetterFeaturedImage().getSourceUrl());
                } else {
                    Toast.makeText(getActivity(), "Post not loaded", Toast.LENGTH_SHORT).show();
                }
                toggleFabMenu();
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePost();
                toggleFabMenu();
            }
        });

        // fab3 starts reading the post aloud, or stops reading if speech is already playing.
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpeech();
                toggleFabMenu();
            }
        });

        // Comments open only after the post has loaded. The allow_comments extra is added only
        // when the comment status is exactly "open", so in every other case CommentActivity
        // receives no such extra.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(post != null) {
                    Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
                    if(post.getCommentStatus().equals("open")){
                        commentIntent.putExtra("allow_comments",true);
                    }
                    commentIntent.putExtra("comment_post",postId);
                    startActivity(commentIntent);
                }

            }
        });

        initAds(view);

        return view;
    }

    /**
     * Any speech in progress is stopped, then the engine is released before the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }


        super.onDestroy();

    }

    /**
     * The given container's content is swapped inside the child fragment manager. The transaction
     * disallows the back stack, so Back never brings back the replaced child.
     */
    protected void replaceFragment(int resourceId, Fragment newFragment,
                                      String tag, String addToBackstackName) {

        getChildFragmentManager().beginTransaction().replace(resourceId, newFragment, tag).disallowAddToBackStack().commit();
    }

    /**
     * setHasOptionsMenu lets onCreateOptionsMenu run. Without arguments, postId stays 0.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(getArguments() != null){
            postId = getArguments().getInt("ARG_POSTID");
        }
    }

    /**
     * The action menu is inflated and its speak, save and share items are forced visible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu,menu);
        menu.findItem(R.id.action_speak).setVisible(true);
        menu.findItem(R.id.action_save).setVisible(true);
        menu.findItem(R.id.action_share).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The save and share items are consumed here with a toast. Every other item, including speak,
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_save:
                Toast.makeText(getActivity(), "Calls Icon Click", Toast.LENGTH_SHORT).show();
                return true;

            case R.id.action_share:

                Toast.makeText(getActivity(), "Clear call log", Toast.LENGTH_SHORT).show();
                return true;

            default: break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The WebView is paused while the fragment is not in the foreground; onResume undoes this.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if(postWebView != null)
            postWebView.onPause();


    }

    /**
     * When the menu is closed, this opens it: the main button rotates forward and the three
     * sub-buttons animate in and become clickable. When it is open, the reverse happens. As a
     * result the sub-buttons respond only while the menu is shown.
     */
    public void toggleFabMenu() {
        if(isFABOpen){
            fab.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab3.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            fab3.setClickable(false);
            isFABOpen = false;
        } else{
            fab.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab3.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            fab3.setClickable(true);
            isFABOpen = true;

        }
    }

    /**
     * If the engine is speaking, this stops it. Otherwise Jsoup strips the HTML from the body and
     * the plain text is spoken; QUEUE_FLUSH drops anything already queued. Before a post has
     * loaded, this does nothing.
     */
    private void toggleSpeech() {
        if(tts.isSpeaking()){
            tts.stop();
        } else {
            if(post != null){
                Document doc = Jsoup.parse(post.getContent().getRendered());
                tts.speak(doc.text(),TextToSpeech.QUEUE_FLUSH,null);
                Toast.makeText(getActivity(),"Initializing the reader...",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The stylesheet and script tags are put in front of the body HTML. Images and site links are
     * then rewritten to call page script functions, the image repeated from the header is removed,
     * and the result is loaded into the WebView before related posts are requested.
     */
    private void renderPost(WordpressPost post) {

        String css = AppConfig.nightMode ? "<link rel=\"stylesheet\" href=\"defaultstyles.css\" >"+
                "<script src=\"script.js\"></script>"+
                "<style>*{background-color:#33343B;color:#fff!important;}</style>"
                : "<link rel=\"stylesheet\" href=\"defaultstyles.css\" >"+
                "<script src=\"script.js\"></script>";

        Document document = Jsoup.parse(css + post.getContent().getRendered());
        Elements imgs = document.select("img");
        // Each image's src is appended to imageUrls and its onclick becomes imageClicked(i). On
        // the first render, for example, the third image calls imageClicked(2) and its URL is
        // imageUrls.get(2).
        for (int i = 0; i < imgs.size(); i++) {
            imageUrls.add(imgs.get(i).attr("src"));
            imgs.get(i).attr("onclick", "imageClicked(" + i + ")");
        }

        // Links whose href starts with AppConfig.siteUrl get an onclick that calls siteUrlClicked
        // with the original address. Their href becomes "#", so a tap runs the script instead of
        // making the WebView navigate.
        Elements siteUrls = document.select("a[href^=\""+ AppConfig.siteUrl+"\"]");
        for (Element url : siteUrls) {
            url.attr("onclick", "siteUrlClicked('" + url.attr("href") + "')");
            url.attr("href", "#");
        }

        // The first image is dropped when its src equals the featured image URL, because
        // featImageView already shows that image. This runs after indexing, so the remaining
        // images keep onclick indexes that still match imageUrls.
        if (post.getBetterFeaturedImage() != null) {
            Element img = document.selectFirst("img");
            if (img != null) {
                String postImageUrl = img.attr("src");
                if (postImageUrl.equals(post.getBetterFeaturedImage().getSourceUrl())) {
                    img.remove();
                }
            }
        }

        // JavaScript must be enabled for the onclick handlers above to work, and page scripts
        // reach the interface under the name "Android".
        postWebView.setWebViewClient(new PostWebViewClient(getActivity(), imageUrls));

        postWebView.addJavascriptInterface(new ImageJsInterface(getActivity(), postWebView, imageUrls), "Android");
        postWebView.getSettings().setJavaScriptEnabled(true);
        postWebView.getSettings().setAllowFileAccess(false);
        postWebView.getSettings().setAllowContentAccess(false);
        postWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        postWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        postWebView.getSettings().setAppCacheEnabled(true);
        // The asset base URL lets defaultstyles.css and script.js load from the app's assets.
        postWebView.loadDataWithBaseURL("file:///android_asset/", document.html(), "text/html", "UTF-8", null);
        postWebView.setVisibility(View.VISIBLE);

        loadRelatedPosts();

    }

    /**
     * A comma-separated category string and this post's id are passed to a new
     * RelatedPostsFragment, which replaces the content of relatedPostsFrame. The section itself is
     * revealed 2000 ms later on the main thread.
     */
    private void loadRelatedPosts() {

        String categories = getCategoryIds();

        replaceFragment(R.id.relatedPostsFrame,
                RelatedPostsFragment.newInstance(10, categories, postId+""),
                "relatedPost", null);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relatedPostsLayout.setVisibility(View.VISIBLE);
            }
        },2000);
    }

    /**
     * The save runs in SavePostTask on a background thread; before a post has loaded, only a toast
     * is shown.
     */
    private void savePost() {
        if(post != null) {

            new SavePostTask().execute(post);

        } else {
            Toast.makeText(getActivity(), "Post not loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Arrays.toString turns the categories 5, 7, 10 into "[5, 7, 10]", and the substring strips
     * the brackets, leaving "5, 7, 10" with spaces. An empty list gives "[]" and so an empty
     * string.
     */
    private String getCategoryIds(){

        Integer[] processImage = post.getCategories().toArray(new Integer[post.getCategories().size()]);
        String catString = Arrays.toString(processImage);
        String cats = catString.substring(1,catString.length()-1); //Removing [ and ]
        Log.e("Categories",""+cats); //5,7,10
        return cats;
    }

    /**
     * The singular string is used only for exactly one comment; zero uses the plural string. Glide
     * loads the featured image only when the post has one.
     */
    private void showPostDetails(WordpressPost wpPost) {
        postTitleView.setText(Jsoup.parse(wpPost.getTitle().getRendered()).text());
        commentCount = wpPost.getCommentCount();
        if(wpPost.getCommentCount() == 1){
            commentCountTextView.setText(getString(R.string.comment_count,commentCount));
        } else {
            commentCountTextView.setText(getString(R.string.comments_count,commentCount));
        }

        if (wpPost.getBetterFeaturedImage() != null) {
            Glide.with(getActivity()).load(wpPost.getBetterFeaturedImage().getSourceUrl())
                    .into(featImageView);
        }

        postDate = wpPost.getDate();
        // The date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss in the English locale, then
        // written as month abbreviation, day, year and 12-hour time with an AM/PM marker. A date
        // that fails to parse is shown as it came.
        DateFormat postDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date postDate = postDateFormat.parse(wpPost.getDate());
            SimpleDateFormat postDateFormat2 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa", Locale.ENGLISH);
            String newPostDate = postDateFormat2.format(postDate);
            authorDateView.setText(getString(R.string.posted_on_meta,newPostDate));

        } catch (ParseException e) {
            e.printStackTrace();
            authorDateView.setText(getString(R.string.posted_on_meta,wpPost.getDate()));
        }

    }

    // Loads the post the first time the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is recorded even before the fragment is added, so onCreateView can start the
        // load if the page was shown first.
        visibleToUser = isVisibleToUser;
        // isAdded ensures getActivity is available to PostLoader. loadStarted then stops a repeat
        // load on later visibility changes.
        if(isAdded() && isVisibleToUser){
            if(!loadStarted) {
                loadPost();
                loadStarted = true;
            }
        }

    }

    /**
     * Both ad views get a fresh default request and are made visible right away, without waiting
     * for the ads to load.
     */
    private void initAds(View view) {
        adView = view.findViewById(R.id.adView);
        adView2 = view.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
        adView2.setVisibility(View.VISIBLE);

    }

    /**
     * When the engine is ready, it is set to the device's default locale. Missing data or an
     * unsupported locale produces a toast naming that locale; if initialisation fails, the failure
     * is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getActivity(), "This Language is not supported: "+Locale.getDefault(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * Only the first post passed in is inserted through the DAO, and the insert runs off the main
     * thread.
     */
    public class SavePostTask extends AsyncTask<WordpressPost,Void,Void>{

        @Override
        protected Void doInBackground(WordpressPost... posts) {
            if(posts.length > 0){
                PostsDatabase.getInstance(getActivity()).postsDao().insertItems(posts[0]);
                Log.e("PostsDao", "Added "+posts.length+" posts");
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // By the time this runs on the main thread, the fragment may be detached. getActivity
            // is then null, and the toast is skipped.
            if (getActivity() == null)
                return;
            Toast.makeText(getActivity(), "Saved successfully", Toast.LENGTH_SHORT).show();
        }
    }

    class SharePostTask extends AsyncTask<String, Object, File> {
        private final Context context;

        public SharePostTask(Context context) {
            this.context = context;
        }

        /**
         * The send intent carries the title as subject, the title plus link as text, and the
         * downloaded image as the stream. The values come from the outer post field.
         */
        private void sharePost(Uri fileUri) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/jpeg");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_SUBJECT, post.getTitle().getRendered());
            i.putExtra(Intent.EXTRA_TEXT, post.getTitle().getRendered()+ "\n" + post.getLink());
            i.putExtra(Intent.EXTRA_STREAM, fileUri);

            startActivity(Intent.createChooser(i, "Share post"));
        }

        @Override
        protected File doInBackground(String... imageUrls) {
            // Only the first URL is used. get() blocks until Glide has the original-size file in
            // its cache, which is acceptable here because doInBackground runs off the main thread.
            // Any exception gives null.
            final String imageUrl = imageUrls[0];
            try {
                File file = Glide
                        .with(context)
                        .downloadOnly()
                        .load(imageUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                return file;
            } catch (Exception ex) {
                Log.w("SHARE", "Sharing  failed", ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // Null means the download failed; nothing is shared, and the only trace is the log
            // entry.
            if(file == null)
                return;

            Toast.makeText(context, "Choose app to share with", Toast.LENGTH_SHORT).show();
            // The URI authority is the package name plus ".provider". It must match a FileProvider
            // the app declares, and that provider must expose the file's path; otherwise
            // getUriForFile throws IllegalArgumentException.
            sharePost(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        }
    }


}
