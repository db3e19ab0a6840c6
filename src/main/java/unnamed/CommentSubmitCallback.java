/*
 * Applies the result of posting a comment to the service detail screen. On success it swaps the
 * comment form back for the comment button, puts the new comment at the head of the adapter,
 * schedules a scroll toward the top and raises the shown comment count by one. On failure it only
 * shows a toast with the exception text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jaldavia.shz.activity.ServiceDetailActivity;

public class CommentSubmitCallback implements ApiClient.ResponseCallback<CommentItem> {
    final ServiceDetailActivity.CommentHolder owner;

    public CommentSubmitCallback(ServiceDetailActivity.CommentHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CommentItem data) {
        Toast.makeText(ServiceDetailActivity.getContext(owner.activity), "", Toast.LENGTH_SHORT).show();
        ServiceDetailActivity.getCommentListView(owner.activity).setVisibility(View.VISIBLE);
        ServiceDetailActivity.CommentHolder.getCommentForm(owner).setVisibility(View.GONE);
        ServiceDetailActivity.CommentHolder.getCommentButton(owner).setVisibility(View.VISIBLE);
        ServiceDetailActivity.getCommentAdapter(owner.activity).prependComment(data);
        ServiceDetailActivity.getCommentAdapter(owner.activity).notifyDataSetChanged();
        // ScrollToTopRunnable runs 50 ms later, after this method and the adapter notification
        // above have returned.
        ServiceDetailActivity.CommentHolder.getScrollView(owner).postDelayed(new ScrollToTopRunnable(this), 50);
        ServiceDetailActivity.getCommentCountView(owner.activity).setVisibility(View.VISIBLE);
        // The count is read, incremented and written back, then rendered by concatenating with an
        // empty string; e.g. 4 becomes the text "5".
        ServiceDetailActivity.setCommentCount(owner.activity, ServiceDetailActivity.getCommentCount(owner.activity) + 1);
        ServiceDetailActivity.getCommentCountView(owner.activity).setText(ServiceDetailActivity.getCommentCount(owner.activity) + "");
    }

    @Override
    public void onError(ApiException exception) {
        DialogUtils.showCenteredToast(exception.toString());
    }
}
