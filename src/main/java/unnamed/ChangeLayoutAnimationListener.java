/*
 * Reacts to the end of a layout-change animation by handing follow-up work to a runnable on the
 * panel activity's UI thread.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class ChangeLayoutAnimationListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    ChangeLayoutAnimationListener(SecondMenuPanel panel) {super();owner=panel;}

    public void onAnimationEnd(Animation paramAnimation)
    {
        owner.activity.runOnUiThread(new ChangeLayoutRunnable(this));
    }
}
