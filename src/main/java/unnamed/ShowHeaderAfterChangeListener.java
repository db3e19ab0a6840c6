/*
 * After a layout-change animation ends, schedules on the panel activity's UI thread a runnable
 * that fades the panel header back in.
 */
package unnamed;

import android.view.animation.Animation;

import us.renbenix.edit.sdk.base.widget.AnimationAdapter;

class ShowHeaderAfterChangeListener extends AnimationAdapter
{
    final SecondMenuPanel owner;

    ShowHeaderAfterChangeListener(SecondMenuPanel paramOfflineToolBarManager)
    {
        super();
        this.owner = paramOfflineToolBarManager;
    }

    public void onAnimationEnd(Animation paramAnimation)
    {
        this.owner.activity.runOnUiThread(new ShowHeaderAfterChangeRunnable(this));
    }
}
