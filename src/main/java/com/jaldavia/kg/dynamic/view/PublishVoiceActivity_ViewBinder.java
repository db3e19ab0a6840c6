/*
 * Butter Knife binding entry for PublishVoiceActivity: bind passes the target, finder and source
 * to a PublishVoiceActivityUnbinder and returns it.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishVoiceActivityUnbinder;

public final class PublishVoiceActivity_ViewBinder
  implements ViewBinder<PublishVoiceActivity>
{
  @Override
  public Unbinder bind(Finder finder, PublishVoiceActivity target, Object source)
  {
    return new PublishVoiceActivityUnbinder<>(target, finder, source);
  }
}
