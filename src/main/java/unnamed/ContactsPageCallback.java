/*
 * Handles contacts results that come after a refresh or an upload. On success it shows the content
 * and applies the returned list. It differs from ContactsLoadCallback in that an empty list is
 * still applied and no upload is triggered.
 */
package unnamed;

import com.jaldavia.shz.activity.CoinContactsActivity;

import java.util.List;

public class ContactsPageCallback implements LegacyApiClient.LegacyCallback {

    final CoinContactsActivity activity;

    public ContactsPageCallback(CoinContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadSuccess(CoinContactsActivity.getContentRootView(activity));
        // The refresh spinner is stopped in both handlers, so it never stays spinning after a
        // response arrives.
        CoinContactsActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        CoinContactsActivity.applyContacts(activity, (List) data);
    }

    @Override
    public void onError(ApiException e) {
        CoinContactsActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        // Code 100001 gives the network-error view; any other code gives the server-error view. In
        // both cases, retrying calls triggerUpload again.
        if (100001 == e.getCode()) {
            activity.showErrorNetworkView(CoinContactsActivity.getRootView(activity), new ContactsPageRetryListener(this));
        } else {
            activity.showErrorServerView(CoinContactsActivity.getRootView(activity), new ContactsPageErrorRetryListener(this));
        }
    }
}
