/*
 * Receives one page of comments for the service detail screen and applies it through the
 * activity's static accessors. Both outcomes clear the comment-loading flag first and hide the
 * loading view last. A failure also shows a toast with the exception message and switches the
 * activity into its comment error state.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.List;

public class CommentListCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final ServiceDetailActivity activity;

    public CommentListCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> data) {
        ServiceDetailActivity.setCommentLoading(activity, false);
        // An empty page is the end signal: the adapter is left untouched and further comment
        // paging is switched off; a non-empty page is appended and redrawn.
        if (data.size() == 0) {
            ServiceDetailActivity.setHasMoreComments(activity, false);
            ServiceDetailActivity.getCommentLoadingView(activity).setVisibility(View.GONE);
        } else {
            ServiceDetailActivity.getCommentAdapter(activity).addComments(data);
            ServiceDetailActivity.getCommentAdapter(activity).notifyDataSetChanged();
            ServiceDetailActivity.getCommentLoadingView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException exception) {
        ServiceDetailActivity.setCommentLoading(activity, false);
        DialogUtils.showCenteredToast(exception.getMessage());
        ServiceDetailActivity.showCommentError(activity);
        ServiceDetailActivity.getCommentLoadingView(activity).setVisibility(View.GONE);
    }
}
