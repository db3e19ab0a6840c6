/*
 * Butter Knife binding entry for PublishVideoActivity: bind passes the target, finder and source
 * to a PublishVideoActivityUnbinder and returns it.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishVideoActivityUnbinder;

public final class PublishVideoActivity_ViewBinder
  implements ViewBinder<PublishVideoActivity>
{
  @Override
  public Unbinder bind(Finder finder, PublishVideoActivity target, Object source)
  {
    return new PublishVideoActivityUnbinder<>(target, finder, source);
  }
}
