package unnamed;

import com.jaldavia.shz.activity.TimelineCheckResultActivity;

/**
 * The post of a check result: shown, or the server's message with a tap to ask again.
 */
public class FeedLoadCallback implements ApiClient.ResponseCallback<DynamicItem> {

    final TimelineCheckResultActivity activity;

    public FeedLoadCallback(TimelineCheckResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DynamicItem feed) {
        activity.hideLoadingView();
        activity.hideErrorServerView();
        activity.renderFeed(feed);
    }

    @Override
    public void onError(ApiException exception) {
        activity.hideLoadingView();
        activity.showErrorServerView(TimelineCheckResultActivity.getRootView(activity), new FeedReloadClickListener(activity));
        activity.setErrorServerText(exception.getMessage());
    }
}
