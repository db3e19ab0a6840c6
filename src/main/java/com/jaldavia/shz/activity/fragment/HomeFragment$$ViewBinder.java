/*
 * Binds the HomeFragment view fields to the views in an inflated layout and releases them again.
 * bind looks up each layout id in source through the finder and stores the result in the matching
 * public field of target. Fields declared as a specific widget type go through castView, while
 * those declared as plain View are assigned directly. unbind sets the same fourteen fields back to
 * null, so it undoes exactly what bind assigned.
 */
package com.jaldavia.shz.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in source. The quoted text
   * names the field in the error raised when an id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_zuobiao_value, "field 'zuobiaoValue'");
    target.zuobiaoValue = finder.castView(view, R.id.head_zuobiao_value, "field 'zuobiaoValue'");
    view = finder.findRequiredView(source, R.id.iconExpand, "field 'iconExpand'");
    target.iconExpand = finder.castView(view, R.id.iconExpand, "field 'iconExpand'");
    view = finder.findRequiredView(source, R.id.cellCategory, "field 'cellCategory'");
    target.cellCategory = finder.castView(view, R.id.cellCategory, "field 'cellCategory'");
    view = finder.findRequiredView(source, R.id.cellCategoryContent, "field 'cellCategoryContent'");
    target.cellCategoryContent = finder.castView(view, R.id.cellCategoryContent, "field 'cellCategoryContent'");
    view = finder.findRequiredView(source, R.id.scrollViewCategory, "field 'scrollViewCategory'");
    target.scrollViewCategory = finder.castView(view, R.id.scrollViewCategory, "field 'scrollViewCategory'");
    view = finder.findRequiredView(source, R.id.viewTrackBar, "field 'viewTrackBar'");
    // viewTrackBar, viewExpandCategoryMask, typePlazaGroup and typeNearGroup are declared as View,
    // so they need no cast.
    target.viewTrackBar = view;
    view = finder.findRequiredView(source, R.id.cellContent, "field 'cellContent'");
    target.cellContent = finder.castView(view, R.id.cellContent, "field 'cellContent'");
    view = finder.findRequiredView(source, R.id.plazaViewPagerServices, "field 'plazaViewPagerServices'");
    target.plazaViewPagerServices = finder.castView(view, R.id.plazaViewPagerServices, "field 'plazaViewPagerServices'");
    view = finder.findRequiredView(source, R.id.cellExpandCategoryContent, "field 'cellExpandCategoryContent'");
    target.cellExpandCategoryContent = finder.castView(view, R.id.cellExpandCategoryContent, "field 'cellExpandCategoryContent'");
    view = finder.findRequiredView(source, R.id.viewExpandCategoryMask, "field 'viewExpandCategoryMask'");
    target.viewExpandCategoryMask = view;
    view = finder.findRequiredView(source, R.id.type_plaza_group, "field 'typePlazaGroup'");
    target.typePlazaGroup = view;
    view = finder.findRequiredView(source, R.id.type_near_group, "field 'typeNearGroup'");
    target.typeNearGroup = view;
    view = finder.findRequiredView(source, R.id.nearViewPagerServices, "field 'nearViewPagerServices'");
    target.nearViewPagerServices = finder.castView(view, R.id.nearViewPagerServices, "field 'nearViewPagerServices'");
    view = finder.findRequiredView(source, R.id.barcode_scanner_icon, "field 'barcodeScannerIcon'");
    target.barcodeScannerIcon = finder.castView(view, R.id.barcode_scanner_icon, "field 'barcodeScannerIcon'");
  }

  /**
   * Clears the view references so the target stops holding the views once they are released; it
   * touches no listeners and does not look at source.
   */
  @Override public void unbind(T target) {
    target.zuobiaoValue = null;
    target.iconExpand = null;
    target.cellCategory = null;
    target.cellCategoryContent = null;
    target.scrollViewCategory = null;
    target.viewTrackBar = null;
    target.cellContent = null;
    target.plazaViewPagerServices = null;
    target.cellExpandCategoryContent = null;
    target.viewExpandCategoryMask = null;
    target.typePlazaGroup = null;
    target.typeNearGroup = null;
    target.nearViewPagerServices = null;
    target.barcodeScannerIcon = null;
  }
}
