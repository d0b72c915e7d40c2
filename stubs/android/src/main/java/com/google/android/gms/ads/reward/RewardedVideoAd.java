// A stand-in for Google Mobile Ads' RewardedVideoAd, not the real SDK: MobileAds.getRewardedVideoAdInstance hands
// out one that never loads (its listener hears onRewardedVideoAdFailedToLoad with the no-fill code) and never rewards.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
