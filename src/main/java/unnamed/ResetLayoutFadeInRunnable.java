/*
 * Completes a layout reset by notifying the panel's listener if set, then fading the bottom layout
 * from transparent to opaque over 125 ms.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

class ResetLayoutFadeInRunnable implements Runnable
{
    final ResetLayoutAnimationListener owner;

    ResetLayoutFadeInRunnable(ResetLayoutAnimationListener resetLayoutAnimationListener) {
        this.owner = resetLayoutAnimationListener;
    }

    public void run()
    {
        // The listener is called before the fade starts.
        if (owner.owner.listener!=null)
            owner.owner.listener.onResetSecondBottomLayoutWithAnimationFinish();
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(125L);
        owner.owner.bottomLayout.startAnimation(localAlphaAnimation);
    }
}
