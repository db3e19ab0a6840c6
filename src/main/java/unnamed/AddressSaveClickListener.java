/*
 * Validates the new-address form and sends it to AddressApi.addAddress; AddressCreateCallback then
 * returns the created address to the calling page.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.AddressCreateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSaveClickListener implements View.OnClickListener {

    final AddressCreateActivity activity;

    /**
     * constructor.
     * @param activity 新建地址页面
     */
    public AddressSaveClickListener(final AddressCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Fields are checked in the order nickname, phone, city, detail address; the first empty
        // one shows its toast and nothing is sent.
        if (activity.nicknameInput.getText().length() == 0) {
            DialogUtils.showCenteredToast("请输入昵称");
        } else {
            if (activity.phoneInput.getText().length() == 0) {
                DialogUtils.showCenteredToast("请输入手机号");
                return;
            }
            if (activity.cityText.getText().length() == 0) {
                DialogUtils.showCenteredToast("请选择城市");
                return;
            }
            if (activity.addressInput.getText().length() == 0) {
                DialogUtils.showCenteredToast("请填写详细地址");
                return;
            }
            JSONObject param = new JSONObject();
            try {
                param.put("addressName", activity.addressInput.getText().toString());
                param.put("contactorName", activity.nicknameInput.getText().toString());
                // Spaces are removed from the phone number, so "138 0000 0000" is sent as
                // "13800000000".
                param.put("contactorPhone", activity.phoneInput.getText().toString().replace(" ", ""));
                param.put("cityCode", activity.cityCode);
                // Coordinates are sent as strings; currentLocation must already be set, or this
                // line throws.
                param.put("poiLongitude", activity.currentLocation.getLongitude() + "");
                param.put("poiLatitude", activity.currentLocation.getLatitude() + "");
                param.put("isEdited", 1);
                // Passing this lets the callback reach the activity through the listener; a
                // JSONException skips the request and shows no message.
                AddressApi.addAddress(param, new AddressCreateCallback(this));
            } catch (JSONException e) {
            }
        }
    }
}
