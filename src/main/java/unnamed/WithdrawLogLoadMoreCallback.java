/*
 * Handles a further page of withdraw logs for a LoadMoreState and reaches the activity through its
 * activity field. Success hides the footer progress, clears the loading flag, and either appends
 * rows or, for an empty page, sets has-more to false. Errors reset the footer, clear the flag and
 * toast the message.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WithdrawLogActivity;

import java.util.List;

public class WithdrawLogLoadMoreCallback implements LegacyApiClient.LegacyCallback {
    final WithdrawLogActivity.LoadMoreState owner;

    public WithdrawLogLoadMoreCallback(WithdrawLogActivity.LoadMoreState owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        WithdrawLogActivity.getLoadMoreProgress(owner.activity).setVisibility(View.GONE);
        List logs = (List) data;
        WithdrawLogActivity.LoadMoreState.setLoading(owner, false);
        // A non-empty page leaves has-more unchanged, so paging ends only after an empty reply.
        if (logs.size() == 0) {
            WithdrawLogActivity.LoadMoreState.setHasMore(owner, false);
        } else {
            WithdrawLogActivity.getLogAdapter(owner.activity).addLogs(logs);
            WithdrawLogActivity.getLogAdapter(owner.activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException e) {
        WithdrawLogActivity.resetLoadMoreFooter(owner.activity);
        WithdrawLogActivity.LoadMoreState.setLoading(owner, false);
        DialogUtils.showCenteredToast(e.getMessage());
    }
}
