/*
 * Binds a HomeSceneAdapter.ViewHolder to an inflated row. The finder looks up each field's view by
 * ID in the source view, fails with the quoted field name if that view is missing, and casts it to
 * the field's type. The two split lines are stored as plain views without a cast. unbind sets
 * every field back to null, so the holder stops referencing the row's views.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class HomeSceneAdapter$ViewHolder$$ViewBinder<T extends HomeSceneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first three lookups fill the single-image group, its split line and its image. The rest
    // fill the content card's title, description, image, tags, count and its own split line.
    view = finder.findRequiredView(source, R.id.home_scene_single_Group, "field 'singleGroup'");
    target.singleGroup = finder.castView(view, R.id.home_scene_single_Group, "field 'singleGroup'");
    view = finder.findRequiredView(source, R.id.home_scene_split_line, "field 'singSplitLine'");
    target.singSplitLine = view;
    view = finder.findRequiredView(source, R.id.home_scene_single_Image, "field 'singleImage'");
    target.singleImage = finder.castView(view, R.id.home_scene_single_Image, "field 'singleImage'");
    view = finder.findRequiredView(source, R.id.home_scene_content_Group, "field 'contentGroup'");
    target.contentGroup = finder.castView(view, R.id.home_scene_content_Group, "field 'contentGroup'");
    view = finder.findRequiredView(source, R.id.home_scene_content_Title, "field 'contentTitle'");
    target.contentTitle = finder.castView(view, R.id.home_scene_content_Title, "field 'contentTitle'");
    view = finder.findRequiredView(source, R.id.home_scene_content_Description, "field 'contentDescription'");
    target.contentDescription = finder.castView(view, R.id.home_scene_content_Description, "field 'contentDescription'");
    view = finder.findRequiredView(source, R.id.home_scene_content_Image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.home_scene_content_Image, "field 'contentImage'");
    view = finder.findRequiredView(source, R.id.home_scene_content_Tags, "field 'contentTags'");
    target.contentTags = finder.castView(view, R.id.home_scene_content_Tags, "field 'contentTags'");
    view = finder.findRequiredView(source, R.id.home_scene_content_PageViews, "field 'contentPageViews'");
    target.contentPageViews = finder.castView(view, R.id.home_scene_content_PageViews, "field 'contentPageViews'");
    view = finder.findRequiredView(source, R.id.home_scene_content_split_line, "field 'contentSplitLine'");
    target.contentSplitLine = view;
  }

  /**
   * Clears the same ten fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.singleGroup = null;
    target.singSplitLine = null;
    target.singleImage = null;
    target.contentGroup = null;
    target.contentTitle = null;
    target.contentDescription = null;
    target.contentImage = null;
    target.contentTags = null;
    target.contentPageViews = null;
    target.contentSplitLine = null;
  }
}
