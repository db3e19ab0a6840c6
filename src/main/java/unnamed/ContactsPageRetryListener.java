/*
 * Retry click for ContactsPageCallback's network-error view. It repeats the request by calling
 * triggerUpload on the parent callback's activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CoinContactsActivity;

class ContactsPageRetryListener implements View.OnClickListener {

    final ContactsPageCallback parent;

    ContactsPageRetryListener(ContactsPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        CoinContactsActivity.triggerUpload(parent.activity);
    }
}
