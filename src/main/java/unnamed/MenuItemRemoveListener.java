/*
 * When a menu item's animation ends, posts a runnable to the item's parent that hides the item.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

public class MenuItemRemoveListener implements Animation.AnimationListener {

    final PGEditMenuItemView view;
    final ViewGroup parent;
    public MenuItemRemoveListener(PGEditMenuItemView paramMenuBarManager, ViewGroup paramLiParent)
    {
        view = paramMenuBarManager;
        parent = paramLiParent;
    }

    public void onAnimationEnd(Animation paramAnimation)
    {
        // The hide is posted rather than run directly, so it happens after this animation callback
        // returns.
        parent.post(new MenuItemHideRunnable(this));
    }

    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public void onAnimationStart(Animation paramAnimation)
    {
    }

}
