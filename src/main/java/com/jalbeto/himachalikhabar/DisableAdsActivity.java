/*
 * Loads a rewarded video ad when the screen is created and plays it as soon as it has loaded.
 * Toasts report when the ad opens, the reward amount when it is granted, and a failed load. The ad
 * object comes from MobileAds in onCreate and then follows the activity's pause, resume and
 * destroy, each time with this activity passed in.
 */
package com.jalbeto.himachalikhabar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class DisableAdsActivity extends AppCompatActivity {
    private RewardedVideoAd rewardedAd;
    private void loadRewardedAd() {
        // Called at the end of onCreate, after the listener is attached, so the loaded callback
        // cannot be missed.
        rewardedAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_ads);

        // Must be assigned in onCreate before any lifecycle forwarding, because onPause, onResume
        // and onDestroy all dereference it.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Showing from the loaded callback starts the video without any tap.
                rewardedAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Toast.makeText(getApplicationContext(), "Ad Opened", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Only shows the granted amount in a toast.
                Toast.makeText(getApplicationContext(),"Rewarded: " + rewardItem.getAmount(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Toast.makeText(getApplicationContext(),"Failed to load",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardedAd();

    }

    @Override
    public void onDestroy() {
        // Releasing with this activity ends the ad's work for it; pause and resume below forward
        // the matching lifecycle steps.
        rewardedAd.destroy(this);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        rewardedAd.pause(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        rewardedAd.resume(this);
        super.onResume();
    }
}
