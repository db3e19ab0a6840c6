/*
 * Removes the item from its parent, calls the item's click listener (if any) with the stored view,
 * then casts the extra view to PGEditMenuItemView and starts its rotation.
 */
package unnamed;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

class MenuItemRemoveRotateRunnable implements Runnable
{
    final MenuItemRemoveRotateListener listener;

    MenuItemRemoveRotateRunnable(MenuItemRemoveRotateListener menuItemRemoveRotateListener)
    {
        listener = menuItemRemoveRotateListener;
    }

    public void run()
    {
        listener.parent.removeView(listener.view);
        if (listener.view.clickListener != null)
            listener.view.clickListener.onClick(listener.v);

        ((PGEditMenuItemView) listener.extra).startRotateAnimation();
    }
}
