/*
 * Butter Knife binding entry for PublishMainActivity: bind wraps the target, finder and source in
 * a PublishMainActivityUnbinder and returns it as the Unbinder.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishMainActivityUnbinder;

public final class PublishMainActivity_ViewBinder
  implements ViewBinder<PublishMainActivity>
{
  @Override
  public Unbinder bind(Finder finder, PublishMainActivity target, Object source)
  {
    return new PublishMainActivityUnbinder<>(target, finder, source);
  }
}
