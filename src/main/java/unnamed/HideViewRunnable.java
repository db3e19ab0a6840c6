/*
 * Makes the panel's bottom menu GONE, so it no longer draws or takes layout space.
 */
package unnamed;

import android.view.View;

class HideViewRunnable implements Runnable
{
    final HideViewAnimationListener owner;

    HideViewRunnable(HideViewAnimationListener listener) {
        this.owner = listener;
    }

    public void run()
    {
        this.owner.owner.bottomMenu.setVisibility(View.GONE);
    }
}
