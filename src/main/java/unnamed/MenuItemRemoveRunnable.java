/*
 * Removes a menu item from its parent and then, if the item has a click listener, calls it with
 * the stored view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

public class MenuItemRemoveRunnable implements Runnable
{

    final PGEditMenuItemView view;
    final ViewGroup parent;
    final View v;

    public MenuItemRemoveRunnable(PGEditMenuItemView miView, ViewGroup root, View paramView)
    {
        view = miView;
        parent = root;
        v = paramView;
    }

    public void run() {

        this.parent.removeView(view);
        // Because of this null check, an item with no listener is just removed.
        if (view.clickListener != null)
            view.clickListener.onClick(v);
    }

}
