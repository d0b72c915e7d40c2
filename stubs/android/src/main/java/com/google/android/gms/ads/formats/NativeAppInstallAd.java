// A stand-in for Google Mobile Ads' NativeAppInstallAd, not the real SDK: the app-install native format and the
// assets the app shows. No native ad ever loads here, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract Double getStarRating();

    public abstract CharSequence getStore();

    public abstract CharSequence getPrice();
}
