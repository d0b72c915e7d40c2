/*
 * Hosts the YouTube section: a toolbar with a back chevron and a search action, and a container
 * holding one PlaylistsFragment for the configured channel. Calligraphy wraps the base context so
 * that its font handling applies to the inflated views. The search action leaves this screen for
 * PostListActivity in its playlist mode.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.automated.dailysportsbread.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class YoutubeActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Swaps the container's content without a back-stack entry, so back leaves the activity
     * instead of undoing the swap.
     */
    protected void replaceFragment(int viewId, Fragment fragment, String tag, String data) {
        getSupportFragmentManager().beginTransaction().replace(viewId, fragment, tag).disallowAddToBackStack().commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        toolbar = findViewById(R.id.youtubeToolbar);
        setSupportActionBar(toolbar);
        // The built-in text title is blanked, leaving just the chevron and the menu.
        getSupportActionBar().setTitle("");

        Drawable leftImg = getResources().getDrawable(R.drawable.ic_chevron_left);

        getSupportActionBar().setHomeAsUpIndicator(leftImg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The query passed is an empty string, not null, so PlaylistsFragment runs in its search
        // mode with that empty query.
        replaceFragment(R.id.ytContainerFrame, PlaylistsFragment.newInstance(AppConfig.channelId, ""),null,null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // The shared action menu is inflated, and the search item is switched on explicitly here.
        menu.findItem(R.id.action_search_material).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_material) {
            // The playlist search: PostListActivity in its YouTube playlist mode, with its search box.
            Intent intent = new Intent(this, PostListActivity.class);
            intent.putExtra("youtubeFrag", true);
            intent.putExtra("yt_playlist", true);
            intent.putExtra("chanelId", AppConfig.channelId);
            intent.putExtra("category_name", getString(R.string.menu_youtube));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
