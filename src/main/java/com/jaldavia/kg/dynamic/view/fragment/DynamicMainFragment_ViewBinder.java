/*
 * Implements the ButterKnife ViewBinder contract for DynamicMainFragment: bind delegates to
 * createUnbinder, which builds a DynamicMainFragmentUnbinder from the target, finder and source
 * and returns it as the Unbinder.
 */
package com.jaldavia.kg.dynamic.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DynamicMainFragmentUnbinder;

public final class DynamicMainFragment_ViewBinder implements ViewBinder<DynamicMainFragment> {
    @Override
    public Unbinder bind(Finder finder, DynamicMainFragment target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder,
            final DynamicMainFragment target, Object source) {
        return new DynamicMainFragmentUnbinder<DynamicMainFragment>(target, finder, source);
    }
}
