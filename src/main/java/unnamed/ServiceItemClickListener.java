/*
 * Opens the service page for a clicked passphrase result item. The item is read from the clicked
 * view's tag, so the adapter must set that tag, and the item's serviceId completes the services/
 * route.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PassphraseResActivity;

public class ServiceItemClickListener implements View.OnClickListener {

    final PassphraseResActivity.ItemAdapter adapter;

    public ServiceItemClickListener(PassphraseResActivity.ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PassphraseResActivity.Item item = (PassphraseResActivity.Item) v.getTag();
        Navigator.getInstance().open("services/" + item.serviceId);
    }
}
