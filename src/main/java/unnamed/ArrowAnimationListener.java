/*
 * Ends one arrow move on the guide page: the arrow's animation is cleared and the page for the
 * current switch count is shown.
 */
package unnamed;

import android.view.animation.Animation;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * The arrow has reached the next feature icon: it is placed there for good and that feature's
 * picture is shown.
 */
public class ArrowAnimationListener extends GuidePageAnimationListener {

    public ArrowAnimationListener(GuidePageFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GuidePageFragment.getGuideArrow(fragment).clearAnimation();
        // The switch count is wrapped by the number of feature pictures; for example, count 4 with
        // 3 pictures shows index 1.
        GuidePageFragment.showGuidePageAt(fragment, GuidePageFragment.getSwitchCount(fragment) % GuidePageFragment.getFeatureDrawables(fragment).size());
    }
}
