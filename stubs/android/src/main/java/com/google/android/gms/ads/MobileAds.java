// A stand-in for Google Mobile Ads' MobileAds entry point, not the real SDK: there is no ad service, so
// initialize only notes that, and the rewarded video ad it hands out never loads and never rewards.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "Stand-in for app " + applicationCode + ": no ad service, every ad request ends in no fill.");
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    /**
     * Each loadAd ends, on the main looper as the SDK answers asynchronously, in
     * onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); no video is ever loaded, shown or rewarded.
     */
    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;

        private final Runnable noFill = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        };

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            mainHandler.removeCallbacks(noFill);
            mainHandler.post(noFill);
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** As in the SDK, showing a video that has not loaded only logs a warning. */
        @Override
        public void show() {
            Log.w(TAG, "The rewarded video ad has not loaded; nothing is shown.");
        }

        @Override
        public void pause(Context context) {
            // The SDK pauses the playing video; no video ever loads here, so none is playing.
        }

        @Override
        public void resume(Context context) {
            // The SDK resumes the paused video; no video ever loads here, so none is paused.
        }

        /** Drops a load still waiting for its answer and the listener, as the SDK does. */
        @Override
        public void destroy(Context context) {
            mainHandler.removeCallbacks(noFill);
            listener = null;
        }
    }
}
