/*
 * Retry click for ContactsPageCallback's server-error view. It repeats the request by calling
 * triggerUpload on the parent callback's activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CoinContactsActivity;

class ContactsPageErrorRetryListener implements View.OnClickListener {
    final ContactsPageCallback parent;

    ContactsPageErrorRetryListener(ContactsPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        CoinContactsActivity.triggerUpload(parent.activity);
    }
}
