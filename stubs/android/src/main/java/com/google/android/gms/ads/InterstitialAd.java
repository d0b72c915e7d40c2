// A stand-in for Google Mobile Ads' InterstitialAd, not the real SDK. No ad ever loads: each loadAd ends, on the
// main looper as the SDK answers asynchronously (so a listener set just after loadAd still hears it), in
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); show() then has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };

    public InterstitialAd(Context context) {
        // The SDK shows a loaded ad in an activity started from this context; no ad ever loads here.
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.removeCallbacks(noFill);
        mainHandler.post(noFill);
    }

    /** As in the SDK, showing an ad that has not loaded only logs a warning. */
    public void show() {
        Log.w(TAG, "The interstitial for " + adUnitId + " has not loaded; nothing is shown.");
    }
}
