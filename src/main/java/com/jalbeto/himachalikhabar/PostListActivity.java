/*
 * Hosts a single list screen whose content fragment is chosen from Intent extras. onCreate applies
 * the saved theme and locale before super.onCreate, reads the extras, and sets up the toolbar and
 * search view. It then places a YouTube videos or playlists fragment, a slider home fragment, or a
 * post list fragment in postListFrame. Search submissions replace the fragment only in YouTube
 * mode. An interstitial ad is requested at the end of onCreate and shown as soon as it loads.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalbeto.himachalikhabar.fragments.PlaylistVideosFragment;
import com.jalbeto.himachalikhabar.fragments.PostListFragment;
import com.jalbeto.himachalikhabar.fragments.SimpleHomeWithSliderFragment;
import com.jalbeto.himachalikhabar.others.LocaleHelper;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The type Post list activity.
 */
public class PostListActivity extends AppCompatActivity
{

    /**
     * These fields are filled from Intent extras in onCreate and passed on to the chosen fragment.
     */
    String excludeIds, searchQuery;
    String postsCountText, imgUrl, categoryName2, categoryName, playlistId, channelId;
    MaterialSearchView searchView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarPostList)
    Toolbar toolbar;
    int postsCount;
    boolean isYoutubeFragment, isYoutubePlaylist, isYoutubeVideos;

    private void showInterstitialAd()
    {
        // Nothing is requested unless AppConfig.interstitialEnabled is set. Each call creates and
        // loads a fresh ad.
        if (AppConfig.interstitialEnabled)
        {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // Shows the ad the moment it finishes loading, whatever the screen is doing
                    // then.
                    interstitialAd.show();
                }
            });
        }
    }


    /**
     * Replace fragment.
     *
     * @param resource_id the resource id
     * @param fragment    the fragment
     * @param nametag1    the nametag 1
     * @param nametag2    the nametag 2
     */
    protected void replaceFragment(int resource_id, Fragment fragment, String nametag1, String nametag2)
    {
        // The transaction is kept off the back stack, so Back leaves the activity instead of
        // restoring a previous fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(resource_id, fragment, nametag1)
                .disallowAddToBackStack()
                .commit();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate and setContentView to affect the inflated
        // views.
        setTheme(AppConfig.themes[AppConfig.themeIndex]);
        // A languageIndex of -1 falls back to the first locale entry; for example, -1 selects
        // index 0 and 2 selects index 2.
        String language = AppConfig.languageIndex == -1 ? getResources().getStringArray(R.array.language_locale)[0] : getResources().getStringArray(R.array.language_locale)[AppConfig.languageIndex];
        LocaleHelper.setLocale(this, LocaleHelper.getLanguageCode(language));
        AppConfig.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        ButterKnife.bind(this);
        if (getIntent() != null)
        {
            categoryName2 = getIntent().getStringExtra("category_name");
            postsCountText = getIntent().getStringExtra("posts_count");
            imgUrl = getIntent().getStringExtra("img_url");
            categoryName = getIntent().getStringExtra("category");
            searchQuery = getIntent().getStringExtra("search_query");
            excludeIds = getIntent().getStringExtra("exclude");
            // The same "posts_count" key is read here as an int. getIntExtra gives 0 when the
            // extra is absent or not stored as an int, and 0 selects the slider home fragment
            // below.
            postsCount = getIntent().getIntExtra("posts_count", 0);
            isYoutubeFragment = getIntent().getBooleanExtra("youtubeFrag", false);
            isYoutubePlaylist = getIntent().getBooleanExtra("yt_playlist", false);
            isYoutubeVideos = getIntent().getBooleanExtra("yt_videos", false);
            playlistId = getIntent().getStringExtra("playlistId");
            channelId = getIntent().getStringExtra("chanelId");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        // The visible title comes from the category_name extra, because the action bar title is
        // blanked just above.
        toolbarTitle.setText(categoryName2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Only YouTube mode reacts to a search: the query is passed with channelId to a
                // new PlaylistsFragment. Returning false leaves default handling in place.
                if (isYoutubeFragment)
                {
                    PlaylistsFragment playlistsFragment = new PlaylistsFragment();
                    replaceFragment(R.id.postListFrame, PlaylistsFragment.newInstance(channelId, query), "MyTag", null);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener()
        {
            @Override
            public void onSearchViewShown()
            {

            }

            @Override
            public void onSearchViewClosed()
            {

            }
        });
        // In YouTube mode videos win over playlists. If neither flag is set, no fragment is
        // placed.
        if (isYoutubeFragment)
        {
            if (isYoutubeVideos)
            {
                PlaylistVideosFragment playlistVideosFragment = new PlaylistVideosFragment();
                replaceFragment(R.id.postListFrame, PlaylistVideosFragment.newInstance(playlistId), "MyTag", null);
            } else if (isYoutubePlaylist)
            {
                PlaylistsFragment playlistsFragment = new PlaylistsFragment();
                replaceFragment(R.id.postListFrame, PlaylistsFragment.newInstance(channelId, null), "MyTag", null);
            }
        } else
        {

            // A zero count picks the slider home screen; any other value is passed as the count to
            // PostListFragment, along with category, search and exclude values.
            if (postsCount == 0)
            {
                SimpleHomeWithSliderFragment simpleHomeWithSliderFragment = new SimpleHomeWithSliderFragment();
                replaceFragment(R.id.postListFrame, SimpleHomeWithSliderFragment.newInstance(categoryName, searchQuery, excludeIds, true), "MyTag", null);
            } else
            {
                PostListFragment postListFragment = new PostListFragment();
                replaceFragment(R.id.postListFrame, PostListFragment.newInstance(postsCount, categoryName, searchQuery, excludeIds, 0, true), "MyTag", null);
            }
        }

        showInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Get the menu item.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // The search item is forced visible and handed to searchView, which onCreate has already
        // looked up.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search_material);
        searchMenuItem.setVisible(true);
        searchView.setMenuItem(searchMenuItem);
        return true;
    }
}
