/*
 * Handles the first load of the withdraw log. After the loading view is dismissed, an empty list
 * shows the empty view. Otherwise a new WithdrawLogAdapter is built over the returned list, stored
 * in the activity and set on the list view. Errors go to handleLoadResult with the content
 * container and a retry callback.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WithdrawLogActivity;

import java.util.List;

public class WithdrawLogCallback implements LegacyApiClient.LegacyCallback {
    final WithdrawLogActivity activity;

    public WithdrawLogCallback(WithdrawLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadSuccess(WithdrawLogActivity.getLoadingView(activity));
        List logs = (List) data;
        if (logs.size() == 0) {
            WithdrawLogActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            WithdrawLogActivity.getRefreshLayout(activity).setVisibility(View.GONE);
        } else {
            WithdrawLogActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
            WithdrawLogActivity.getEmptyView(activity).setVisibility(View.GONE);
            // The adapter is created only here, and only for a non-empty first load; the refresh
            // and load-more callbacks reach it later through getLogAdapter.
            WithdrawLogActivity.setLogAdapter(activity,
                    new WithdrawLogAdapter(WithdrawLogActivity.getInflater(activity),
                    WithdrawLogActivity.getContext(activity), logs));
            WithdrawLogActivity.getLogList(activity).setAdapter(WithdrawLogActivity.getLogAdapter(activity));
        }
    }

    @Override
    public void onError(ApiException e) {
        activity.handleLoadResult(e, WithdrawLogActivity.getContentContainer(activity),
                activity, new WithdrawLogRetryCallback(this));
    }
}
