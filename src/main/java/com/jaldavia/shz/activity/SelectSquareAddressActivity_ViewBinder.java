/*
 * Supplies the Butter Knife Unbinder for SelectSquareAddressActivity by handing the target, finder
 * and source to a new SelectSquareAddressActivityUnbinder and returning it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SelectSquareAddressActivityUnbinder;

public final class SelectSquareAddressActivity_ViewBinder implements ViewBinder<SelectSquareAddressActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SelectSquareAddressActivity target, Object source) {
    return new SelectSquareAddressActivityUnbinder<>(target, finder, source);
  }
}
