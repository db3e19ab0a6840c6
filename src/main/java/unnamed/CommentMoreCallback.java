/*
 * Handles the response to a "load more" comments page request. It clears the loading-more flag and
 * appends any new comments to the existing adapter. It also hides the footer, whatever the
 * outcome.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CommentListActivity;

import java.util.List;

public class CommentMoreCallback implements ApiClient.ResponseCallback<List<CommentItem>> {

    final CommentListActivity activity;

    public CommentMoreCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> data) {
        // The flag is cleared first in both handlers, so another page request can start even when
        // the response is empty.
        CommentListActivity.setLoadingMore(activity, false);
        // An empty page marks hasMore false, which ends paging for this list.
        if (data.size() == 0) {
            CommentListActivity.setHasMore(activity, false);
            CommentListActivity.getLoadMoreFooter(activity).setVisibility(View.GONE);
        } else {
            CommentListActivity.getAdapter(activity).addComments(data);
            CommentListActivity.getAdapter(activity).notifyDataSetChanged();
            CommentListActivity.getLoadMoreFooter(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException e) {
        CommentListActivity.setLoadingMore(activity, false);
        DialogUtils.showCenteredToast(e.getMessage());
        // On failure restorePage is called before hiding the footer, so that the next scroll can
        // ask again for the page that failed.
        CommentListActivity.restorePage(activity);
        CommentListActivity.getLoadMoreFooter(activity).setVisibility(View.GONE);
    }
}
