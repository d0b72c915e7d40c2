// A stand-in for Google Mobile Ads' NativeAd, not the real SDK: the base type of the native ad formats. No
// native ad ever loads here, so no instance is ever made; the type lets lists and adapters name it.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
