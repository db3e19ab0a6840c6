/*
 * At the end of a layout-reset animation, hands the fade-in step to the panel activity's UI
 * thread.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class ResetLayoutAnimationListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    ResetLayoutAnimationListener(SecondMenuPanel panel) {super();owner=panel;}

    public void onAnimationEnd(Animation paramAnimation)
    {
        owner.activity.runOnUiThread(new ResetLayoutFadeInRunnable(this));
    }
}
