/*
 * Callback that matches a reloaded post by its id rather than its position, so it still finds the
 * row after the list has shifted.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * A post loaded again by its id: it takes the place of the old copy in the list.
 */
public class FeedRequestCallback implements ApiClient.ResponseCallback<DynamicFeed> {
    final ServiceDetailDynamicFragment fragment;
    final String feedId;

    public FeedRequestCallback(ServiceDetailDynamicFragment fragment, String feedId) {
        this.fragment = fragment;
        this.feedId = feedId;
    }

    @Override
    public void onSuccess(DynamicFeed feed) {
        // Every row whose id equals feedId is replaced, not only the first. If none match, the
        // list is unchanged but the adapter is still notified. feedId must be non-null, because
        // equals is called on it.
        for (int i = 0; i < fragment.feeds.size(); i++) {
            if (feedId.equals(fragment.feeds.get(i).getFeedId())) {
                fragment.feeds.set(i, feed);
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
