package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.MobileAds;
import com.jalbeto.himachalikhabar.others.LocaleHelper;
import com.onesignal.OneSignal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher. Runs the start-up steps once per start (the MainApplication flags, which a restart from the settings
 * clears): ads, the push handler, the intro over the main screen; then opens the main screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppConfig.init(getApplicationContext());
        // The saved night-mode choice (settings) applies to every screen opened from here.
        AppCompatDelegate.setDefaultNightMode(AppConfig.nightMode
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        setTheme(AppConfig.themes[AppConfig.themeIndex]);
        String language = AppConfig.languageIndex == -1 ? getResources().getStringArray(R.array.language_locale)[0] : getResources().getStringArray(R.array.language_locale)[AppConfig.languageIndex];
        LocaleHelper.setLocale(this, LocaleHelper.getLanguageCode(language));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (!MainApplication.adsReady) {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob));
            MainApplication.adsReady = true;
        }

        if (!MainApplication.notificationsReady) {
            OneSignal.startInit(getApplicationContext())
                    .setNotificationReceivedHandler(new PushNotificationHandler(getApplicationContext()))
                    .init();
            MainApplication.notificationsReady = true;
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        if (!MainApplication.introShown) {
            // The intro opens over the main screen, which shows when the intro is left.
            MainApplication.introShown = true;
            startActivities(new Intent[]{mainIntent, new Intent(this, WelcomeActivity.class)});
        } else {
            startActivity(mainIntent);
        }
        finish();
    }
}
