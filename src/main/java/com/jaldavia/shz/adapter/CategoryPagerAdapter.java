package com.jaldavia.shz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

import java.util.ArrayList;

import unnamed.Category;

/**
 * One page per category, each a CategoryFragment listing that category's services.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Category> categories;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<Category> categories) {
        super(fm);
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
