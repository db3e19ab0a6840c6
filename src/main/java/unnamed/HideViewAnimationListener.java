/*
 * After the bottom menu's hide animation ends, schedules the step that makes the menu GONE on the
 * panel activity's UI thread.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class HideViewAnimationListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    HideViewAnimationListener(SecondMenuPanel panel) {super();owner=panel;}

    public void onAnimationEnd(Animation paramAnimation) {
        owner.activity.runOnUiThread(new HideViewRunnable(this));
    }
}
