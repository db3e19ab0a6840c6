/*
 * Implements the ViewBinder contract for PublishBindMyPubServiceFragment: bind forwards the
 * finder, target and source to createUnbinder, which builds a
 * PublishBindMyPubServiceFragmentUnbinder from those three values and returns it as the Unbinder.
 */
package com.jaldavia.kg.dynamic.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishBindMyPubServiceFragmentUnbinder;

public final class PublishBindMyPubServiceFragment_ViewBinder implements ViewBinder<PublishBindMyPubServiceFragment> {
    @Override
    public Unbinder bind(Finder finder, PublishBindMyPubServiceFragment target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder,
            final PublishBindMyPubServiceFragment target, Object source) {
        return new PublishBindMyPubServiceFragmentUnbinder<PublishBindMyPubServiceFragment>(target, finder, source);
    }
}
