/*
 * Abstract ViewPager adapter that builds each page view once through createPageView and keeps it
 * in a position-keyed cache. Whenever the pager asks for that position again, the same instance is
 * re-added.
 */
package com.kg.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePageAdapter extends PagerAdapter {

    protected SparseArray<View> viewCache = new SparseArray<>();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the view as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = createPageView(position);
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container; it stays in viewCache for later reuse.
        container.removeView(viewCache.get(position));
    }

    public abstract View createPageView(int position);
}
