/*
 * Receives the answer to a post's detail request for DynamicDetailActivity. A post goes straight
 * to bindFeed. A failure hides the loading view and shows the server-error view in contentRoot
 * with the exception's message.
 */
package unnamed;

import com.jaldavia.shz.activity.DynamicDetailActivity;

/**
 * The post of the detail page, or the server's message.
 */
public class DynamicDetailLoadCallback implements ApiClient.ResponseCallback<DynamicItem> {

    final DynamicDetailActivity activity;

    public DynamicDetailLoadCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DynamicItem feed) {
        activity.bindFeed(feed);
    }

    @Override
    public void onError(ApiException exception) {
        activity.hideLoadingView();
        activity.showErrorServerView(activity.contentRoot);
        activity.setErrorServerText(exception.getMessage());
    }
}
