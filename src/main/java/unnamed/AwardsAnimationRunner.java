/*
 * Polls every 100 ms on the activity's handler until the frame animation is reported finished. It
 * then hides the loading view and shrinks the award view over half a second, and
 * AwardsAnimationEndListener closes the activity when that shrink ends.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.jaldavia.shz.activity.AwardsAnimationActivity;

public class AwardsAnimationRunner implements Runnable {
    final AwardsAnimationActivity activity;
    final AnimationDrawable drawable;

    public AwardsAnimationRunner(AwardsAnimationActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (AwardsAnimationActivity.isDrawableFinished(activity, drawable)) {
            AwardsAnimationActivity.getLoadingView(activity).setVisibility(View.GONE);

            // Pivot type 1 is relative to the view itself, so pivot 1.0, 1.0 is its bottom-right
            // corner; both axes scale from full size down to 10 percent.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.0F, 0.1F, 1.0F, 0.1F, 1, 1.0F, 1, 1.0F);
            scaleAnimation.setDuration(500);
            AwardsAnimationActivity.getAwardView(activity).setAnimation(scaleAnimation);
            scaleAnimation.start();
            scaleAnimation.setAnimationListener(new AwardsAnimationEndListener(this));
        } else {
            // Re-posts this same runnable, so polling repeats until the finished check passes.
            AwardsAnimationActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
