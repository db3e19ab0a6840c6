/*
 * Butter Knife view binder for PublishSkillFragment: bind returns a new
 * PublishSkillFragmentUnbinder built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishSkillFragmentUnbinder;

public final class PublishSkillFragment_ViewBinder implements ViewBinder<PublishSkillFragment> {
  @Override
  public Unbinder bind(Finder finder, PublishSkillFragment target, Object source) {
    return new PublishSkillFragmentUnbinder<>(target, finder, source);
  }
}
