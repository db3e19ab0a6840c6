/*
 * Pull-to-refresh listener for the coin contacts screen. It clears the search text and then starts
 * a new upload.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.CoinContactsActivity;

public class ContactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CoinContactsActivity activity;

    public ContactsRefreshListener(CoinContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The search box is emptied first, so the refreshed list is not filtered by an old query.
        CoinContactsActivity.getSearchEditText(activity).setText("");
        CoinContactsActivity.triggerUpload(activity);
    }
}
