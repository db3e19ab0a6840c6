/*
 * When its animation ends, posts the header fade-in runnable to the panel activity's UI thread.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class ShowHeaderAnimationListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    ShowHeaderAnimationListener(SecondMenuPanel panel) {
        super();
        owner=panel;
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.activity.runOnUiThread(new ShowHeaderRunnable(this));
    }
}
