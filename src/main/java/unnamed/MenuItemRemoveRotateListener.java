/*
 * Holds a menu item, its parent and two more views; when the animation ends it posts a runnable
 * that removes the item, forwards a click and starts a rotation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

public class MenuItemRemoveRotateListener implements Animation.AnimationListener
{

    final PGEditMenuItemView view;
    final ViewGroup parent;
    final View v;
    /**
     * Must be a PGEditMenuItemView, because the runnable casts it to start the rotation.
     */
    final View extra;

    public MenuItemRemoveRotateListener(PGEditMenuItemView miView, ViewGroup root, View paramView, View paramLiExtra)
    {
        view = miView;
        parent = root;
        v = paramView;
        extra = paramLiExtra;
    }

    public void onAnimationStart(Animation paramAnimation)
    {
    }

    public void onAnimationEnd(Animation paramAnimation)
    {
        parent.post(new MenuItemRemoveRotateRunnable(this));
    }

    public void onAnimationRepeat(Animation paramAnimation) {}


}
