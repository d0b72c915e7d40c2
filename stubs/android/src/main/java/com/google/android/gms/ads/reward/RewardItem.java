// A stand-in for Google Mobile Ads' RewardItem, not the real SDK: the reward a watched video grants. No video ever
// plays here, so no RewardItem is ever handed out.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    int getAmount();
}
