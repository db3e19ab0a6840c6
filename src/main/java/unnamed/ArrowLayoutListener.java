/*
 * Runs once after the guide page is laid out. It measures the horizontal centres of the three
 * icons, stores them in the fragment together with the arrow's offset, and then shows page 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * Once the feature page is laid out, takes the centres of the three icons and puts the arrow under
 * the first one.
 */
public class ArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GuidePageFragment fragment;
    final View first;
    final View second;
    final View third;

    public ArrowLayoutListener(GuidePageFragment fragment, View first, View second, View third) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onGlobalLayout() {
        // Before measuring, the width is still 0; the listener stays registered and waits for a
        // later layout pass.
        if (first.getWidth() == 0) {
            return;
        }
        // The listener is removed first so the offsets are taken only once, even though global
        // layout fires many times.
        first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The centre is the left edge plus half the width; for example, left 40 and width 100 give
        // 90, in the parent's coordinates.
        GuidePageFragment.setFirstIconOffset(fragment, first.getLeft() + first.getWidth() / 2);
        GuidePageFragment.setSecondIconOffset(fragment, second.getLeft() + second.getWidth() / 2);
        GuidePageFragment.setThirdIconOffset(fragment, third.getLeft() + third.getWidth() / 2);
        // This is half the arrow's width, negated; for example, a 40-pixel arrow gives -20.
        GuidePageFragment.setArrowOffset(fragment, -GuidePageFragment.getGuideArrow(fragment).getWidth() / 2);
        GuidePageFragment.showGuidePageAt(fragment, 0);
    }
}
