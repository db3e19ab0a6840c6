/*
 * Handles the server's answer to a like, or its taking back, on DynamicDetailActivity. Both
 * outcomes clear the activity's supporting flag. A success copies the liked state and the like
 * count into the activity's post and redraws through bindSupport; a failure shows the message as a
 * toast.
 */
package unnamed;

import com.jaldavia.shz.activity.DynamicDetailActivity;

/**
 * The post as it stands after a like or its taking back: the count and the button follow it.
 */
public class DynamicSupportCallback implements ApiClient.ResponseCallback<DynamicItem> {

    final DynamicDetailActivity activity;

    public DynamicSupportCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DynamicItem feed) {
        DynamicDetailActivity.setSupporting(activity, false);
        // Only these two fields are taken from the answer; the rest of the returned post is not
        // copied.
        activity.feed.setSupported(feed.isSupported());
        activity.feed.setSupportCount(feed.getSupportCount());
        activity.bindSupport();
    }

    @Override
    public void onError(ApiException exception) {
        DynamicDetailActivity.setSupporting(activity, false);
        ToastUtil.show(exception.getMessage());
    }
}
