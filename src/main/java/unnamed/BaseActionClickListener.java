/*
 * Forwards any click, whatever view it comes from, to the stored retry callback's onRetry; the
 * activity is held alongside that callback.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.BaseActivity;

public class BaseActionClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final BaseActivity.RetryCallback action;

    public BaseActionClickListener(BaseActivity activity, BaseActivity.RetryCallback action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.onRetry();
    }
}
