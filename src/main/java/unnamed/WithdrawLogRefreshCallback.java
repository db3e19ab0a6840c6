/*
 * Handles a pull-to-refresh of the withdraw log. The spinner stops in every case. An empty reply
 * switches to the empty view; otherwise the existing adapter's rows are replaced through setLogs
 * and redrawn. Errors toast the message and keep the rows already shown.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WithdrawLogActivity;

import java.util.List;

public class WithdrawLogRefreshCallback implements LegacyApiClient.LegacyCallback {
    final WithdrawLogActivity activity;

    public WithdrawLogRefreshCallback(WithdrawLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        WithdrawLogActivity.getRefreshLayout(activity).setRefreshing(false);
        List logs = (List) data;
        if (logs.size() == 0) {
            WithdrawLogActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            WithdrawLogActivity.getRefreshLayout(activity).setVisibility(View.GONE);
        } else {
            WithdrawLogActivity.getEmptyView(activity).setVisibility(View.GONE);
            WithdrawLogActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
            // setLogs replaces the rows, whereas the load-more path appends them with addLogs.
            WithdrawLogActivity.getLogAdapter(activity).setLogs(logs);
            WithdrawLogActivity.getLogAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException e) {
        WithdrawLogActivity.getRefreshLayout(activity).setRefreshing(false);
        DialogUtils.showCenteredToast(e.getMessage());
    }
}
