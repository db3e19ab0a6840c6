/*
 * Fills the seventeen view fields of a CategoryFilterDragBar from its inflated layout: the marker
 * and its line, three icons, three text containers, and a name, a price and a price icon for each
 * of three levels. Unbind sets every one of them back to null.
 */
package com.jaldavia.shz.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

// Generated code from Butter Knife. Do not modify!
public class CategoryFilterDragBar$$ViewBinder<T extends com.jaldavia.shz.widget.CategoryFilterDragBar> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with ButterKnife's error, naming the quoted field, if the id is
   * absent, so the drag bar layout must contain all seventeen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dragLine, "field 'dragLine'");
    // dragLine and the three iconPrice views are stored as plain View and need no cast; every
    // other field goes through castView to its declared type.
    target.dragLine = view;
    view = finder.findRequiredView(source, R.id.dragView, "field 'dragView'");
    // dragView is cast to the app's MyDragView, so the layout element with this id must be of that
    // type or a subclass.
    target.dragView = finder.castView(view, R.id.dragView, "field 'dragView'");
    view = finder.findRequiredView(source, R.id.firstView, "field 'firstView'");
    target.firstView = finder.castView(view, R.id.firstView, "field 'firstView'");
    view = finder.findRequiredView(source, R.id.secondView, "field 'secondView'");
    target.secondView = finder.castView(view, R.id.secondView, "field 'secondView'");
    view = finder.findRequiredView(source, R.id.thirdView, "field 'thirdView'");
    target.thirdView = finder.castView(view, R.id.thirdView, "field 'thirdView'");
    view = finder.findRequiredView(source, R.id.firstTextContainer, "field 'firstTextContainer'");
    target.firstTextContainer = finder.castView(view, R.id.firstTextContainer, "field 'firstTextContainer'");
    view = finder.findRequiredView(source, R.id.secondTextContainer, "field 'secondTextContainer'");
    target.secondTextContainer = finder.castView(view, R.id.secondTextContainer, "field 'secondTextContainer'");
    view = finder.findRequiredView(source, R.id.thirdTextContainer, "field 'thirdTextContainer'");
    target.thirdTextContainer = finder.castView(view, R.id.thirdTextContainer, "field 'thirdTextContainer'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.price3, "field 'price3'");
    target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
    view = finder.findRequiredView(source, R.id.iconPrice1, "field 'iconPrice1'");
    // The bar only shows or hides the price icons, so the generic View type is enough for them.
    target.iconPrice1 = view;
    view = finder.findRequiredView(source, R.id.iconPrice2, "field 'iconPrice2'");
    target.iconPrice2 = view;
    view = finder.findRequiredView(source, R.id.iconPrice3, "field 'iconPrice3'");
    target.iconPrice3 = view;
  }

  /**
   * After unbind every bound field is null, so any later call on the bar that touches them throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.dragLine = null;
    target.dragView = null;
    target.firstView = null;
    target.secondView = null;
    target.thirdView = null;
    target.firstTextContainer = null;
    target.secondTextContainer = null;
    target.thirdTextContainer = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.iconPrice1 = null;
    target.iconPrice2 = null;
    target.iconPrice3 = null;
  }
}
