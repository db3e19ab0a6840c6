/*
 * Callback that puts a reloaded post at a fixed position in the fragment's feeds list and
 * refreshes the adapter, or shows the error in a toast.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * A post loaded again for its row: it takes that row's place.
 */
public class FeedPageCallback implements ApiClient.ResponseCallback<DynamicFeed> {
    final ServiceDetailDynamicFragment fragment;
    final int position;

    public FeedPageCallback(ServiceDetailDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(DynamicFeed feed) {
        // If the list shrank while the request was out, the bounds check skips the update and the
        // reloaded post is dropped.
        if (position < fragment.feeds.size()) {
            fragment.feeds.set(position, feed);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
