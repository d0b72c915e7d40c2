// A stand-in for Google Mobile Ads' NativeAdView, not the real SDK: the FrameLayout a native ad is shown in,
// holding the ad it was given (the SDK also tracks clicks and impressions on it; there is no ad service here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
