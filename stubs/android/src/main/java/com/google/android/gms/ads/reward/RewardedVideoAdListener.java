// A stand-in for Google Mobile Ads' RewardedVideoAdListener, not the real SDK: the SDK's eight callbacks. Here
// only onRewardedVideoAdFailedToLoad is ever heard, since no rewarded video ever loads.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
