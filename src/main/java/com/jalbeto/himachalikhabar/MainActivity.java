/*
 * Applies the saved theme and locale before the window is created, then builds seven tab fragments
 * in the order of TAB_TITLES. All tabs are kept alive in the pager, and the tab bar and pager are
 * linked both ways. The start tab comes from "tabIndex", switched to after the first layout. The
 * options menu opens the saved posts and YouTube screens.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.fragments.CategoryFragment;
import com.jalbeto.himachalikhabar.fragments.MediaGridFragment;
import com.jalbeto.himachalikhabar.fragments.MixedContentFragment;
import com.jalbeto.himachalikhabar.fragments.MixedGridFragment;
import com.jalbeto.himachalikhabar.fragments.NotificationFragment;
import com.jalbeto.himachalikhabar.fragments.SearchFragment;
import com.jalbeto.himachalikhabar.fragments.SettingsFragment;
import com.jalbeto.himachalikhabar.others.LocaleHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The main screen: the home feed, categories, posts grid, media, search, notifications and settings as tabs; the
 * "tabIndex" extra picks the tab shown first. The toolbar menu opens the saved posts and the YouTube channel.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order must match the addFragment calls below, since tab position i selects pager page i.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_categories, R.string.tab_posts,
            R.string.tab_media, R.string.tab_search, R.string.tab_notifications, R.string.tab_settings};

    private ViewPager viewPager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to style this window's
        // views.
        setTheme(AppConfig.themes[AppConfig.themeIndex]);
        // A languageIndex of -1 falls back to the first entry of language_locale.
        String language = AppConfig.languageIndex == -1 ? getResources().getStringArray(R.array.language_locale)[0] : getResources().getStringArray(R.array.language_locale)[AppConfig.languageIndex];
        LocaleHelper.setLocale(this, LocaleHelper.getLanguageCode(language));
        AppConfig.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);

        // Defaults to 0, the home tab.
        final int tabIndex = getIntent().getIntExtra("tabIndex", 0);

        // The tabs load their content when first shown; the home feed, shown before the pager is laid out, loads
        // at once when it is the first tab.
        Bundle homeArgs = new Bundle();
        homeArgs.putBoolean("forceload", tabIndex == 0);
        MixedContentFragment homeFragment = new MixedContentFragment();
        homeFragment.setArguments(homeArgs);

        Bundle gridArgs = new Bundle();
        // The grid and media tabs are created without forcing a load, so they wait until they are
        // shown.
        gridArgs.putBoolean("arg_force", false);
        gridArgs.putInt("arg_count", 0);
        MixedGridFragment gridFragment = new MixedGridFragment();
        gridFragment.setArguments(gridArgs);

        Bundle mediaArgs = new Bundle();
        mediaArgs.putBoolean("param1", false);
        MediaGridFragment mediaFragment = new MediaGridFragment();
        mediaFragment.setArguments(mediaArgs);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(homeFragment);
        adapter.addFragment(CategoryFragment.newInstance());
        adapter.addFragment(gridFragment);
        adapter.addFragment(mediaFragment);
        adapter.addFragment(new SearchFragment());
        adapter.addFragment(NotificationFragment.newInstance());
        adapter.addFragment(SettingsFragment.newInstance());

        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        // Every tab stays created, so a tab picked later is already attached when it is shown and loads then.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Together these listeners make swipes move the tab indicator and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        if (tabIndex != 0) {
            // After the first layout, when the tabs' fragments are attached.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // A value past the last tab is clamped by ViewPager to the settings tab.
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_saved_posts:
                startActivity(new Intent(this, OfflinePosts.class));
                return true;
            case R.id.action_youtube:
                startActivity(new Intent(this, YoutubeActivity.class));
                return true;
        }
        // Any other item, such as one added by a fragment, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
