/*
 * Replaces the activity's comments with the first page and redraws commentAdapter; clearing first
 * means loading the first page again never doubles the rows. On failure the list stays as it is
 * and only the message is toasted.
 */
package unnamed;

import com.jaldavia.shz.activity.DynamicDetailActivity;

import java.util.List;

/**
 * The first page of a post's comments.
 */
public class DynamicCommentCallback implements ApiClient.ResponseCallback<List<DynamicComment>> {

    final DynamicDetailActivity activity;

    public DynamicCommentCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<DynamicComment> page) {
        activity.comments.clear();
        activity.comments.addAll(page);
        activity.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
