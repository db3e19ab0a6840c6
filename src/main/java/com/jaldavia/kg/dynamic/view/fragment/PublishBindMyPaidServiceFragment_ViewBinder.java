/*
 * Implements the ViewBinder contract for PublishBindMyPaidServiceFragment: bind passes its finder,
 * fragment and source straight to createUnbinder, which builds a
 * PublishBindMyPaidServiceFragmentUnbinder from them and returns it as the Unbinder.
 */
package com.jaldavia.kg.dynamic.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishBindMyPaidServiceFragmentUnbinder;

public final class PublishBindMyPaidServiceFragment_ViewBinder implements ViewBinder<PublishBindMyPaidServiceFragment> {
    @Override
    public Unbinder bind(Finder finder, PublishBindMyPaidServiceFragment target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder,
            final PublishBindMyPaidServiceFragment target, Object source) {
        return new PublishBindMyPaidServiceFragmentUnbinder<PublishBindMyPaidServiceFragment>(target, finder, source);
    }
}
