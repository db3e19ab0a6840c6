/*
 * Checks the awards animation every 100 ms by reposting itself on the activity's handler, and
 * shows the awards view once AwardsAnimationActivity reports the animation complete.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jaldavia.shz.activity.AwardsAnimationActivity;

public class AwardsAnimationRunnable implements Runnable {
    final AwardsAnimationActivity activity;
    final AnimationDrawable drawable;

    public AwardsAnimationRunnable(AwardsAnimationActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // 每隔100ms检测动画是否结束
        if (!AwardsAnimationActivity.isAnimationComplete(activity, drawable)) {
            // Reposting the same instance keeps a single polling chain, which stops only when the
            // animation completes.
            AwardsAnimationActivity.getHandler(activity).postDelayed(this, 100);
        } else {
            AwardsAnimationActivity.getAwardsView(activity).setVisibility(View.VISIBLE);
        }
    }

}
