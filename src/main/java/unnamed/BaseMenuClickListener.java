/*
 * Sends each click, ignoring the clicked view, to the stored retry callback's onRetry; the
 * activity passed in is stored next to the callback.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.BaseActivity;

public class BaseMenuClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final BaseActivity.RetryCallback action;

    public BaseMenuClickListener(BaseActivity activity, BaseActivity.RetryCallback action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.onRetry();
    }
}
