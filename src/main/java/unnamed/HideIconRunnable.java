/*
 * Sets the panel's icon view to GONE, so it is hidden and takes no layout space.
 */
package unnamed;

import android.view.View;

class HideIconRunnable implements Runnable {
    final HideIconAnimationListener owner;

    HideIconRunnable(HideIconAnimationListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.owner.iconView.setVisibility(View.GONE);
    }
}
