/*
 * Fragment pager adapter over an in-memory list that callers fill with addFragment; the list
 * drives getItem and getCount. Each fragment's arguments Bundle supplies its tab title and a count
 * string. clearFragments detaches every listed fragment in one transaction and empties the list.
 */
package com.kg.core.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    FragmentManager fragmentManager;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Without an arguments Bundle the position number becomes the title, e.g. "2" for the
        // third tab; a Bundle with no "title" key yields null.
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null)
            return bundle.getString("title");

        return String.valueOf(position);
    }

    public String getCountText(int position) {
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null)
            return bundle.getString("count");

        return String.valueOf(position);
    }

    public void clearFragments() {
        // The list is cleared before commit, so if commit throws, the list is already empty and
        // the exception is only printed.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.detach(fragment);
            }
            fragments.clear();
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
