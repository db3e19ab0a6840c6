/*
 * When the third guide image's animation ends, clears that animation and gives the image the
 * drawable returned by the inherited next(2).
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * The third picture has grown into the place in front of it: it goes back to its own place,
 * showing the next round's picture for that place.
 */
public class SecondIconAnimationListener extends GuidePageAnimationListener {

    public SecondIconAnimationListener(GuidePageFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView image = GuidePageFragment.getThirdImage(fragment);
        // The animation is cleared before the drawable is swapped, so the view leaves its animated
        // transform before it shows the new picture.
        image.clearAnimation();
        image.setImageDrawable(next(2));
    }
}
