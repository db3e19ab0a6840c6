/*
 * Retry click for ContactsLoadCallback's network-error view; it calls initBackButton on the
 * activity that the parent callback holds.
 */
package unnamed;

import android.view.View;

class ContactsLoadRetryListener implements View.OnClickListener {

    final ContactsLoadCallback parent;

    ContactsLoadRetryListener(ContactsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.initBackButton();
    }
}
