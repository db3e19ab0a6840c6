/*
 * Returns the selected address to the calling page as RESULT_OK extras and finishes the list page,
 * then tells the server this address was used most recently.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.AddressesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectConfirmListener implements View.OnClickListener {

    final AddressesActivity activity;

    /**
     * constructor.
     * @param activity 地址列表页面
     */
    public AddressSelectConfirmListener(final AddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // selectedPosition is a data index and must point into addresses; the button is only
        // enabled when the list is non-empty.
        CityInfo addressInfo = activity.addresses.get(activity.selectedPosition);
        // 将选中的地址返回
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addressId", addressInfo.getAddressId());
        bundle.putString("addressName", addressInfo.getAddressName());
        bundle.putString("contactorName", addressInfo.getContactorName());
        bundle.putString("contactorPhone", addressInfo.getContactorPhone());
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // The recent-use report is sent after finish and its result is ignored; a JSONException
        // just skips it.
        try {
            JSONObject param = new JSONObject();
            param.put("addressId", addressInfo.getAddressId());
            AddressApi.setRecentUsed(param);
        } catch (JSONException e) {
        }
    }

}
