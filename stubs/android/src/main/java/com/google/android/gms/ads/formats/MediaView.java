// A stand-in for Google Mobile Ads' MediaView, not the real SDK: the FrameLayout an app-install ad plays its video
// or shows its main image in. No native ad ever loads here, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
