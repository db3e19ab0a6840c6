/*
 * Fades the panel's header view from fully transparent to opaque over 125 ms, without changing the
 * view's visibility flag.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

class ShowHeaderAfterChangeRunnable implements Runnable
{
    final ShowHeaderAfterChangeListener owner;

    ShowHeaderAfterChangeRunnable(ShowHeaderAfterChangeListener paramShowHeaderAfterChangeListener)
    {
        this.owner = paramShowHeaderAfterChangeListener;
    }

    public void run()
    {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(125L);
        owner.owner.headerView.startAnimation(localAlphaAnimation);
    }
}
