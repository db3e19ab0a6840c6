/*
 * Reloads PassphraseResActivity's data when the retry on the server error view is clicked,
 * reaching the activity through its owning callback.
 */
package unnamed;

import android.view.View;

class PassphraseResRetryListener implements View.OnClickListener {
    final PassphraseResCallback owner;

    PassphraseResRetryListener(PassphraseResCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.loadData();
    }
}
