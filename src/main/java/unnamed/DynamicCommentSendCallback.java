/*
 * Answers a comment send. The activity's sending flag is cleared in both outcomes, so it never
 * stays set after the answer; success appends the returned comment, redraws and empties the input.
 */
package unnamed;

import com.jaldavia.shz.activity.DynamicDetailActivity;

/**
 * A sent comment joins the list's end and the box empties; on an error the text stays.
 */
public class DynamicCommentSendCallback implements ApiClient.ResponseCallback<DynamicComment> {

    final DynamicDetailActivity activity;

    public DynamicCommentSendCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DynamicComment comment) {
        DynamicDetailActivity.setSending(activity, false);
        activity.comments.add(comment);
        activity.commentAdapter.notifyDataSetChanged();
        activity.commentInput.setText("");
    }

    @Override
    public void onError(ApiException exception) {
        DynamicDetailActivity.setSending(activity, false);
        ToastUtil.show(exception.getMessage());
    }
}
