/*
 * Starts a 125 ms alpha animation from 0 to 1 on the panel's header view, so the header fades in.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

class ShowHeaderRunnable implements Runnable {
    final ShowHeaderAnimationListener owner;

    ShowHeaderRunnable(ShowHeaderAnimationListener listener) {
        this.owner = listener;
    }

    public void run() {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
        alphaAnim.setDuration(125L);
        this.owner.owner.headerView.startAnimation(alphaAnim);
    }
}
