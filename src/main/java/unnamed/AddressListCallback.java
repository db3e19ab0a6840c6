/*
 * Fills the address list from the load response and restores the address the server marks as
 * selected. When loading fails, it shows either a network error view with a retry button or a
 * server error view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.activity.AddressesActivity;

import java.util.ArrayList;

public class AddressListCallback implements LegacyApiClient.LegacyCallback {
    final AddressesActivity activity;

    /**
     * constructor.
     * @param activity 地址列表页面.
     */
    public AddressListCallback(final AddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj) {
        activity.hideLoadingView();
        activity.listView.setVisibility(View.VISIBLE);
        // Appends the results to the existing list; the object is expected to be an ArrayList of
        // CityInfo.
        activity.addresses.addAll((ArrayList<CityInfo>) obj);
        activity.adapter.notifyDataSetChanged();
        // The confirm button is enabled only when there is at least one address to pick.
        if (activity.addresses.size() > 0) {
            activity.rightButton.setEnabled(true);
        }
        // 默认选中
        for (int i = 0; i < activity.addresses.size(); i++) {
            CityInfo address = activity.addresses.get(i);
            if (address.getSelected() == 1) {
                activity.selectedPosition = i;
                activity.listView.setItemChecked(i + 2, true);
                break;
            }
        }
    }

    @Override
    public void onError(final ApiException e) {
        activity.hideLoadingView();
        // Code 100001 shows the network error view with a retry button; any other code shows the
        // server error view, with the exception message when it is not empty.
        if (e.getCode() == 100001) {
            activity.showErrorNetworkView(activity.errorView,
                new RetryLoadClickListener(this));
        } else {
            activity.showErrorServerView(activity.errorView);
            if (!TextUtils.isEmpty(e.getMessage())) {
                activity.setErrorServerText(e.getMessage());
            }
        }
    }
}
