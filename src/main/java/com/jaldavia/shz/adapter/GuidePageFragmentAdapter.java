/*
 * Serves a caller-supplied list of fragments to a ViewPager through FragmentPagerAdapter; the page
 * count is the list size, and position i returns the fragment at index i.
 */
package com.jaldavia.shz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePageFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public GuidePageFragmentAdapter(FragmentManager fm, List<Fragment> fs) {
        super(fm);
        // Keeps the caller's list object rather than filling the default one, so later changes to
        // fs show here; a null fs makes getCount throw.
        this.fragments = fs;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
