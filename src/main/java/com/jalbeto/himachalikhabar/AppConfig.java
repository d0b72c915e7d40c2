package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.automated.dailysportsbread.R;

/**
 * App-wide settings. The addresses come from string resources (site_url, youtube_url) unless set in the preferences, the user's
 * choices from the preferences file; init fills them and is called again by screens that start on their own.
 */
public class AppConfig {
    public static final String PREFS_NAME = "app_prefs";
    public static boolean DEBUG = false;

    public static String siteUrl;
    public static String channelId;
    public static String playlistsUrl;
    public static String searchUrl;
    public static String YOUTUBE_PLAYLIST_URL;

    // Themes chosen by the "arg_theme_color" preference.
    public static int[] themes = {R.style.AppTheme};
    public static int themeIndex = 0;
    // -1 keeps the first entry of language_locale.
    public static int languageIndex = -1;
    public static boolean nightMode;
    public static boolean adsEnabled;
    public static boolean interstitialEnabled;

    public static void init(Context context) {
        Resources res = context.getResources();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The "site_url" and "youtube_url" settings, where set, point the app at another server.
        siteUrl = prefs.getString("site_url", res.getString(R.string.site_url));
        String youtubeUrl = prefs.getString("youtube_url", res.getString(R.string.youtube_url));
        channelId = res.getString(R.string.youtube_channel_id);
        playlistsUrl = youtubeUrl + "playlists";
        searchUrl = youtubeUrl + "search";
        YOUTUBE_PLAYLIST_URL = youtubeUrl + "playlistItems";
        adsEnabled = res.getBoolean(R.bool.ads_enabled);
        interstitialEnabled = res.getBoolean(R.bool.interstitial_enabled);
        themeIndex = prefs.getInt("arg_theme_color", 0);
        nightMode = prefs.getBoolean("night_mode", false);
    }
}
