/*
 * Retry callback that re-runs back-button setup on the activity held by its holder.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;

class ActivityCloseListener implements BaseActivity.RetryCallback {
    final ActivityHolder outer;
    ActivityCloseListener(ActivityHolder outer) { this.outer = outer; }
    @Override public void onRetry() {
        outer.activity.initBackButton();
    }
}
