/*
 * Pull-to-refresh listener for the withdraw log that delegates to the activity's refresh method.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.WithdrawLogActivity;

public class WithdrawLogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WithdrawLogActivity activity;

    public WithdrawLogRefreshListener(WithdrawLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
