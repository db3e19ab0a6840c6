/*
 * ButterKnife binder for AvatarCategoryGroupView. bind looks up three child views by id in source
 * and assigns them to the target's package-private fields, and unbind sets those fields back to
 * null. findRequiredView fails with the quoted field description when an id is missing, and
 * castView converts the found View to the field's declared type.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class AvatarCategoryGroupView$$ViewBinder<T extends AvatarCategoryGroupView> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The view calls ButterKnife.bind(this), so source is the view itself and these ids must exist
    // among its inflated children.
    target.contentView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.group_avatar_category, "field 'contentView'"), R.id.group_avatar_category, "field 'contentView'");
    target.avatarImageView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.image_avatar, "field 'avatarImageView'"), R.id.image_avatar, "field 'avatarImageView'");
    target.iconCategoryView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.icon_category, "field 'iconCategoryView'"), R.id.icon_category, "field 'iconCategoryView'");

    }

    /**
     * Nulling the fields releases the references to the child views.
     */
    @Override public void unbind(final T target) {
    target.contentView = null;
    target.avatarImageView = null;
    target.iconCategoryView = null;
    }
}
