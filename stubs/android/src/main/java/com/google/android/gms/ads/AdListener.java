// A stand-in for Google Mobile Ads' AdListener, not the real SDK. As in the SDK, a listener hears only the
// callbacks it overrides; here every load ends in onAdFailedToLoad with AdRequest.ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Never heard here: no ad ever loads. A listener that does not override it is not told. */
    public void onAdLoaded() {
    }

    /** Heard on the main thread after each load, with AdRequest.ERROR_CODE_NO_FILL. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
