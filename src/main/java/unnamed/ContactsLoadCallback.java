/*
 * Handles the first contacts load for the coin contacts screen. A non-empty result is shown at
 * once. An empty one triggers an upload. Errors show a network view or a server view, whose retry
 * listeners reach the activity through this callback.
 */
package unnamed;

import com.jaldavia.shz.activity.CoinContactsActivity;

import java.util.List;

public class ContactsLoadCallback implements LegacyApiClient.LegacyCallback {

    final CoinContactsActivity activity;

    public ContactsLoadCallback(CoinContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The result is stored on the activity as an unchecked raw List, and later reads go
        // through getContacts.
        CoinContactsActivity.setContacts(activity, (List) data);
        // With no stored contacts, the load-success view is not shown; triggerUpload handles the
        // next step.
        if (CoinContactsActivity.getContacts(activity).size() == 0) {
            CoinContactsActivity.triggerUpload(activity);
        } else {
            activity.loadSuccess(CoinContactsActivity.getContentRootView(activity));
            CoinContactsActivity.applyContacts(activity, CoinContactsActivity.getContacts(activity));
        }
    }

    @Override
    public void onError(ApiException e) {
        // Code 100001 chooses the network-error view; every other code gets the server-error view.
        if (100001 == e.getCode()) {
            activity.showErrorNetworkView(CoinContactsActivity.getRootView(activity), new ContactsLoadRetryListener(this));
        } else {
            activity.showErrorServerView(CoinContactsActivity.getRootView(activity), new ContactsLoadErrorRetryListener(this));
        }
    }
}
