/*
 * Gives a ViewPager one page per category. FragmentStatePagerAdapter calls getItem when a page is
 * needed, and each call builds a new CategoryFragment for that position's category id. The page
 * count follows the size of the list it was given.
 */
package com.jaldavia.shz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

import java.util.ArrayList;

import unnamed.Category;

/**
 * One page per category, each a CategoryFragment listing that category's services. A new
 * adapter (categories or city reloaded) builds new pages, so their lists load afresh.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Category> categories;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<Category> categories) {
        super(fm);
        // The list is held by reference, so its order decides which category each position shows.
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryFragment.newInstance(categories.get(position).getCatId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
