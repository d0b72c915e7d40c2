/*
 * Serves a view pager from a list of fragments kept in the order they were added: addFragment
 * appends, and getItem and getCount read that same list, so page index equals insertion order.
 */
package com.jalbeto.himachalikhabar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment f){
        fragments.add(f);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
