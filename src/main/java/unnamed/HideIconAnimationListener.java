/*
 * When the icon's hide animation ends, posts a runnable to the panel activity's UI thread that
 * takes the icon view out of the layout.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class HideIconAnimationListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    HideIconAnimationListener(SecondMenuPanel paramOfflineToolBarManager)
    {
        this.owner = paramOfflineToolBarManager;
    }

    public void onAnimationEnd(Animation paramAnimation)
    {
        this.owner.activity.runOnUiThread(new HideIconRunnable(this));
    }
}
