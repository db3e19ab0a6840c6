/*
 * Reloads the address list when the retry button of the network error view shown by
 * AddressListCallback is tapped.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AddressesActivity;

class RetryLoadClickListener implements View.OnClickListener {
    final AddressListCallback owner;

    RetryLoadClickListener(AddressListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AddressesActivity.reloadAddresses(owner.activity);
    }
}
