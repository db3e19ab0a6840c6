/*
 * Fills PassphraseResActivity with the result of a passphrase lookup. The content layout is shown,
 * the message goes into the tip view, and parseItems converts the items array for a new
 * ItemAdapter on the list. A failure while reading the response becomes a server error with code
 * 100002 and a reload option. An API error with code 100001 shows the network error view, and any
 * other code shows the server error view; both offer a reload.
 */
package unnamed;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PassphraseResActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassphraseResCallback implements LegacyApiClient.LegacyCallback {
    final PassphraseResActivity activity;

    public PassphraseResCallback(PassphraseResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // loadSuccess runs before parsing, so the content layout is already shown when a parse
        // failure switches to error handling.
        activity.loadSuccess(PassphraseResActivity.getContentLayout(this.activity));
        try {
            JSONObject ret = (JSONObject) response;
            PassphraseResActivity.getTipView(this.activity).setText(ret.getString("message"));

            JSONArray items = ret.getJSONArray("items");
            List<PassphraseResActivity.Item> itemsConverted = PassphraseResActivity.parseItems(this.activity, items);
            PassphraseResActivity.ItemAdapter adapter = activity.new ItemAdapter(itemsConverted);
            PassphraseResActivity.getItemListView(this.activity).setAdapter(adapter);

        } catch (Exception e) {
            activity.handleLoadResult(new ApiException(100002, this.activity.getString(R.string.error_server_500)), PassphraseResActivity.getRootLayout(this.activity), this.activity, new ReloadAfterErrorCallback(this));
        }
    }

    @Override
    public void onError(ApiException error) {
        if (100001 == error.getCode()) {
            activity.showErrorNetworkView(PassphraseResActivity.getRootLayout(this.activity), new ReloadClickListener(this));
        } else {
            activity.showErrorServerView(PassphraseResActivity.getRootLayout(this.activity), new PassphraseResRetryListener(this));
        }
    }
}
