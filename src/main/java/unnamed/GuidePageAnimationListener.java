/*
 * Holds the fragment reference and the rotation rule that the guide page's icon animation
 * listeners share. Concrete subclasses must supply onAnimationEnd; the other two callbacks do
 * nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * Base of the guide page's animation listeners: the drawable a category round shows at a place.
 */
abstract class GuidePageAnimationListener implements Animation.AnimationListener {

    final GuidePageFragment fragment;

    GuidePageAnimationListener(GuidePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The category drawable that place 0, 1 or 2 shows once the current round has ended.
     */
    Drawable next(int place) {
        return (Drawable) item(GuidePageFragment.getCategoryDrawables(fragment), place);
    }

    /**
     * Rotates through the list: round 2, place 1 and size 4 give (2 + 1 + 1) % 4 = 0. A size of 0
     * throws ArithmeticException.
     */
    static int index(int round, int place, int size) {
        return (round + 1 + place) % size;
    }

    Object item(java.util.List list, int place) {
        // Reads the fragment's current round on every call, so the result shifts as soon as the
        // handler increments it.
        return list.get(index(GuidePageFragment.getAnimationRound(fragment), place, list.size()));
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
