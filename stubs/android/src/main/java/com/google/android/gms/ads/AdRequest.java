// A stand-in for Google Mobile Ads' AdRequest, not the real SDK: there is no ad service here, so a request only
// carries the error code every load ends with.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The ad server had no ad for the request: the answer every load gets from this stand-in. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
