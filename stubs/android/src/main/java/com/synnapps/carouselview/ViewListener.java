// A small replacement of the CarouselView library (not the library itself): makes the view of each carousel page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {

    View setViewForPosition(int position);
}
