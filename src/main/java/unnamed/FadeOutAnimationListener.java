/*
 * Drives one step of GuidePageFragment's picture rotation with the next and item helpers from
 * GuidePageAnimationListener. At the start the three copy images get next at offsets 0 to 2. At
 * the end the front picture, the category title and the icon get their offset-0 entries.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * The front picture fades out: the copies behind show the next round while it runs; at its end the
 * front picture, the title and the icon move on to the next category.
 */
public class FadeOutAnimationListener extends GuidePageAnimationListener {

    public FadeOutAnimationListener(GuidePageFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        GuidePageFragment.getFirstImageCopy(fragment).setImageDrawable(next(0));
        GuidePageFragment.getSecondImageCopy(fragment).setImageDrawable(next(1));
        GuidePageFragment.getThirdImageCopy(fragment).setImageDrawable(next(2));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GuidePageFragment.getFirstImage(fragment).setImageDrawable(next(0));
        // The titles come as an array and are wrapped as a list, so the one item helper serves
        // both titles and icons.
        GuidePageFragment.getCategoryTitle(fragment).setText((String) item(java.util.Arrays.asList(GuidePageFragment.getCategoryTitles(fragment)), 0));
        GuidePageFragment.getCategoryIcon(fragment).setImageDrawable((Drawable) item(GuidePageFragment.getCategoryIcons(fragment), 0));
    }
}
