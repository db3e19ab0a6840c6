/*
 * Starts the rotate animation on the listener's stored view, which it casts to PGEditMenuItemView,
 * so any other view type throws.
 */
package unnamed;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

class MenuItemRotateRunnable implements Runnable
{
    final MenuItemRotateListener listener;

    MenuItemRotateRunnable(MenuItemRotateListener menuItemRotateListener)
    {
        listener = menuItemRotateListener;
    }

    public void run()
    {
        ((PGEditMenuItemView) listener.v).startRotateAnimation();
    }
}
