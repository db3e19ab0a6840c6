/*
 * Handles the like or unlike response for ServiceDetailDynamicFragment by reusing
 * FeedRequestCallback's success path with the returned feed and its id.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * A like or unlike the server took: the post shows its new state and count.
 */
public class SupportCallback implements ApiClient.ResponseCallback<DynamicFeed> {
    final ServiceDetailDynamicFragment fragment;

    public SupportCallback(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DynamicFeed feed) {
        new FeedRequestCallback(fragment, feed.getFeedId()).onSuccess(feed);
    }

    @Override
    public void onError(ApiException e) {
        // A failure only shows a toast, so the post keeps its earlier like state.
        ToastUtil.show(e.getMessage());
    }
}
