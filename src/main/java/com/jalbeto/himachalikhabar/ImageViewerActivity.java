/*
 * Rebuilds the image URL list from numbered intent extras and pages through it. The pager adapter
 * creates one ImageFragment per position on demand.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.automated.dailysportsbread.R;
import com.jalbeto.himachalikhabar.fragments.ImageFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Pages through the images passed as "image_0" .. "image_(size-1)", one ImageFragment per image,
 * starting at the image numbered "index".
 */
public class ImageViewerActivity extends AppCompatActivity {

    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        int index = 0;
        if (getIntent() != null) {
            int size = getIntent().getIntExtra("size", 0);
            index = getIntent().getIntExtra("index", 0);
            // A size of 3 reads image_0, image_1 and image_2. A missing key adds null.
            for (int j = 0; j < size; j++) {
                imageUrls.add(getIntent().getStringExtra("image_" + j));
            }
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.imageViewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // false jumps straight to the page without the scroll animation. ViewPager clamps an index
        // past the end to the last page.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * FragmentStatePagerAdapter destroys pages far from the current one and keeps only their saved
     * state, which limits memory with many images.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(imageUrls.get(position));
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }
}
