/*
 * When an animation ends, posts a runnable to the parent view group that starts the rotation
 * animation of the stored view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import us.renbenix.edit.sdk.widget.PGEditMenuItemView;

public class MenuItemRotateListener implements Animation.AnimationListener
{

    final PGEditMenuItemView view;
    final ViewGroup parent;
    /**
     * Must be a PGEditMenuItemView, because the runnable casts it to that type.
     */
    final View v;

    public MenuItemRotateListener(PGEditMenuItemView miView, ViewGroup root, View paramView)
    {
        view = miView;
        parent = root;
        v = paramView;
    }

    public void onAnimationStart(Animation paramAnimation)
    {
    }

    public void onAnimationEnd(Animation paramAnimation) {
        this.parent.post(new MenuItemRotateRunnable(this));
    }

    public void onAnimationRepeat(Animation paramAnimation) {}

}
