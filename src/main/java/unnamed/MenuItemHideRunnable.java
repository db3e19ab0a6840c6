/*
 * Makes the listener's menu item view INVISIBLE after its animation, so it is hidden but keeps its
 * layout space.
 */
package unnamed;

import android.view.View;

class MenuItemHideRunnable implements Runnable
{
    final MenuItemRemoveListener listener;

    MenuItemHideRunnable(MenuItemRemoveListener menuItemRemoveListener)
    {
        listener = menuItemRemoveListener;
    }

    public void run()
    {
        listener.view.setVisibility(View.INVISIBLE);
    }
}
