package com.jalbeto.himachalikhabar;

import android.support.v4.app.k;
import android.support.v4.app.p;
import android.support.v4.app.t;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that serves fragments in the order they were added; add them before the adapter is
 * attached to a pager.
 */
public class FragmentListPagerAdapter extends t {

    List<k> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(p fm) {
        super(fm);
    }

    @Override
    public k a(int position) {
        // Throws if position is outside the added list, so getCount must keep matching
        // fragments.size().
        return fragments.get(position);
    }

    public void addFragment(k f){
        fragments.add(f);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
