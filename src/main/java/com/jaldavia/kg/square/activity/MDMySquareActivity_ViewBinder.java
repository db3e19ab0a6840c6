/*
 * Implements the ButterKnife ViewBinder contract for MDMySquareActivity: bind delegates to
 * createUnbinder, which builds an MDMySquareActivityUnbinder from the target, finder and source
 * and returns it as the Unbinder.
 */
package com.jaldavia.kg.square.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MDMySquareActivityUnbinder;

public final class MDMySquareActivity_ViewBinder implements ViewBinder<MDMySquareActivity> {
    @Override
    public Unbinder bind(Finder finder, MDMySquareActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder,
            final MDMySquareActivity target, Object source) {
        return new MDMySquareActivityUnbinder<MDMySquareActivity>(target, finder, source);
    }
}
