/*
 * Pages through posts by id, with one PostFragment per entry in postIds. Position n shows the post
 * whose id is postIds.get(n), and the page count is the size of the list.
 */
package com.jalbeto.himachalikhabar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbeto.himachalikhabar.fragments.PostFragment;

import java.util.List;

public class PostPagerAdapter extends FragmentPagerAdapter {
    private List<Integer> postIds;

    public PostPagerAdapter(FragmentManager fm, List<Integer> postIds) {
        super(fm);
        this.postIds = postIds;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for this position yet.
        // Later visits reuse the stored fragment.
        return PostFragment.newInstance(postIds.get(position).intValue());
    }

    @Override
    public int getCount() {
        return postIds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The superclass returns POSITION_UNCHANGED, so existing pages are kept when
        // notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }
}
