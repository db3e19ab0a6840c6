/*
 * ButterKnife binder for AvatarGenderGroupView. bind looks up the group, avatar and gender icon
 * views by id in source and assigns them to the target's fields, and unbind sets those fields to
 * null. A missing id makes findRequiredView fail with the quoted field description, and castView
 * converts each View to its field's type.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class AvatarGenderGroupView$$ViewBinder<T extends AvatarGenderGroupView> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // source is the view itself, because AvatarGenderGroupView calls ButterKnife.bind(this) after
    // inflating its layout.
    target.contentView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.group_avatar_gender, "field 'contentView'"), R.id.group_avatar_gender, "field 'contentView'");
    target.avatarImageView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.image_avatar, "field 'avatarImageView'"), R.id.image_avatar, "field 'avatarImageView'");
    target.iconGenderView
        = finder.castView(
            (View) finder.findRequiredView(source, 
                R.id.icon_gender, "field 'iconGenderView'"), R.id.icon_gender, "field 'iconGenderView'");

    }

    /**
     * Clearing the fields releases the child views.
     */
    @Override public void unbind(final T target) {
    target.contentView = null;
    target.avatarImageView = null;
    target.iconGenderView = null;
    }
}
