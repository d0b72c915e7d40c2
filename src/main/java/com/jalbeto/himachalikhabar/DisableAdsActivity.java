package com.jalbeto.himachalikhabar;

import android.os.Bundle;
import android.support.v7.app.e;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class DisableAdsActivity extends e {
    private RewardedVideoAd rewardedAd;
    private void loadRewardedAd() {
        rewardedAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_ads);

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void a() {
                rewardedAd.a();
            }

            @Override
            public void b() {
                Toast.makeText(getApplicationContext(), "Ad Opened", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Toast.makeText(getApplicationContext(),"Rewarded: " + rewardItem.b(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Toast.makeText(getApplicationContext(),"Failed to load",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }
        });
        loadRewardedAd();

    }

    @Override
    public void onDestroy() {
        rewardedAd.c(this);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        rewardedAd.a(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        rewardedAd.b(this);
        super.onResume();
    }
}
