/*
 * Retry click for ContactsLoadCallback's server-error view; it calls initBackButton on the
 * activity that the parent callback holds.
 */
package unnamed;

import android.view.View;

class ContactsLoadErrorRetryListener implements View.OnClickListener {

    final ContactsLoadCallback parent;

    ContactsLoadErrorRetryListener(ContactsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.initBackButton();
    }
}
