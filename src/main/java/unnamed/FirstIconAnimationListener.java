/*
 * Animation-end hook for the guide page: when the animation finishes, it clears it from the
 * fragment's second image and gives that image the drawable returned by next(1).
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * The second picture has grown into the place in front of it: it goes back to its own place,
 * showing the next round's picture for that place.
 */
public class FirstIconAnimationListener extends GuidePageAnimationListener {

    public FirstIconAnimationListener(GuidePageFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView image = GuidePageFragment.getSecondImage(fragment);
        // Clearing the animation removes its transform, so the view is drawn at its laid-out place
        // again before the new drawable shows.
        image.clearAnimation();
        image.setImageDrawable(next(1));
    }
}
