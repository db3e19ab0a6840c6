/*
 * Applies the result of posting a new comment. On success it puts the comment at the head of the
 * list, scrolls to the top and hides the empty-state view; on failure it shows a toast.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CommentListActivity;

public class CommentPostCallback implements ApiClient.ResponseCallback<CommentItem> {

    /**
     * The activity is reached through the CommentSender's activity field and not held directly.
     */
    final CommentListActivity.CommentSender owner;

    public CommentPostCallback(CommentListActivity.CommentSender activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(CommentItem data) {
        CommentListActivity.getAdapter(owner.activity).prependComment(data);
        CommentListActivity.getAdapter(owner.activity).notifyDataSetChanged();
        // The list is made visible because, after an empty first load, the no-data view was shown
        // instead.
        CommentListActivity.getListView(owner.activity).setVisibility(View.VISIBLE);
        CommentListActivity.getListView(owner.activity).setSelection(0);
        CommentListActivity.getNoDataView(owner.activity).setVisibility(View.GONE);
    }

    @Override
    public void onError(ApiException e) {
        // A null exception falls back to a fixed message string, so a toast is shown in every
        // case.
        DialogUtils.showCenteredToast(e != null ? e.getMessage() : "发表评论失败");
    }
}
