/*
 * Butter Knife binding entry for PublishTextActivity: bind passes the target, finder and source to
 * a PublishTextActivityUnbinder and returns it.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishTextActivityUnbinder;

public final class PublishTextActivity_ViewBinder
  implements ViewBinder<PublishTextActivity>
{
  @Override
  public Unbinder bind(Finder finder, PublishTextActivity target, Object source)
  {
    return new PublishTextActivityUnbinder<>(target, finder, source);
  }
}
