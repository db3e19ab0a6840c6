/*
 * Prefills the address creation form from a load response, taking the city code, the city text and
 * the address text from the response's data object.
 */
package unnamed;

import com.jaldavia.shz.activity.AddressCreateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressLoadCallback implements LegacyApiClient.LegacyCallback {

    final AddressCreateActivity activity;

    /**
     * constructor.
     *
     * @param activity 新建地址页面
     */
    public AddressLoadCallback(final AddressCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            // If a field is missing, the JSONException is ignored and fields set before it keep
            // their new values; request errors are ignored as well.
            JSONObject data = jsonObject.getJSONObject("data");
            activity.cityCode = data.getInt("cityCode");
            activity.cityText.setText(data.getString("cityName"));
            activity.addressInput.setText(data.getString("addressName"));
        } catch (JSONException e) {
        }
    }

    @Override
    public void onError(final ApiException e) {

    }
}
