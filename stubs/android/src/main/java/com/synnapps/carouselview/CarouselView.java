// A small replacement of the CarouselView library (not the library itself): a FrameLayout holding a ViewPager whose
// pages, as many as setPageCount says, are the views the ViewListener makes for positions 0 to count - 1.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private ViewListener viewListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    /** Sets the number of pages and rebuilds them from the ViewListener, starting at the first. */
    public void setPageCount(int count) {
        viewPager.setAdapter(new CarouselPagerAdapter(count));
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        private final int pageCount;

        CarouselPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = viewListener.setViewForPosition(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
