package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;

import com.automated.dailysportsbread.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the playlist list for AppConfig.channelId under a toolbar with a custom back chevron.
 */
public class YoutubeActivity extends e {

    Toolbar toolbar;
    protected void replaceFragment(int viewId, k fragment, String type, String data) {
        g().a().b(viewId, fragment, type).a().d();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        toolbar = findViewById(R.id.youtubeToolbar);
        a(toolbar);
        i().a("");

        Drawable leftImg = getResources().getDrawable(R.drawable.ic_chevron_left);

        i().b(leftImg);
        i().a(true);

        PlaylistsFragment playlistsFragment = new PlaylistsFragment();
        // An empty query still counts as a search, because PlaylistsFragment tests query against
        // null, not emptiness.
        replaceFragment(R.id.ytContainerFrame, playlistsFragment.newInstance(AppConfig.channelId, ""),null,null);
    }
}
