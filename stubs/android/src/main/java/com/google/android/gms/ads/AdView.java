// A stand-in for Google Mobile Ads' AdView (banner), not the real SDK: an empty FrameLayout that layouts can hold.
// No ad ever loads: each loadAd ends, on the main looper as the SDK answers asynchronously, in the listener's
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.removeCallbacks(noFill);
        mainHandler.post(noFill);
    }

    /** Drops a load still waiting for its answer and the listener, as the SDK does for a destroyed view. */
    public void destroy() {
        mainHandler.removeCallbacks(noFill);
        adListener = null;
    }
}
