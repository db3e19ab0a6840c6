/*
 * ButterKnife binder for IconJobGroupView. bind finds jobIcon and jobTitle by id in source, fails
 * with the quoted description if either is missing, and casts each to its field type. unbind sets
 * both fields back to null.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class IconJobGroupView$$ViewBinder<T extends IconJobGroupView> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // source is the view itself, passed by ButterKnife.bind(this) right after its layout is
    // inflated.
    target.jobIcon
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.jobIcon, "field 'jobIcon'"), R.id.jobIcon, "field 'jobIcon'");
    target.jobTitle
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.jobTitle, "field 'jobTitle'"), R.id.jobTitle, "field 'jobTitle'");

    }

    @Override public void unbind(final T target) {
    target.jobIcon = null;
    target.jobTitle = null;
    }
}
