/*
 * Acts only when the award view's shrink animation ends: it hides that view and finishes the
 * activity, so the screen closes once the animation completes. Start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.jaldavia.shz.activity.AwardsAnimationActivity;

class AwardsAnimationEndListener implements Animation.AnimationListener {
    final AwardsAnimationRunner runner;

    AwardsAnimationEndListener(AwardsAnimationRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AwardsAnimationActivity.getAwardView(runner.activity).setVisibility(View.GONE);
        runner.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
