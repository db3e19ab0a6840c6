/*
 * Updates the address list after a server-side delete: it removes the entry, refreshes the
 * adapter, and moves the checked row to a valid address.
 */
package unnamed;

import com.jaldavia.shz.activity.AddressesActivity;

public class AddressDeleteCallback implements LegacyApiClient.LegacyCallback {

    final AddressesActivity activity;
    /**
     * Index into activity.addresses, not the list row; list rows are offset by two.
     */
    final int position;

    /**
     * constructor.
     * @param activity 地址列表页面.
     * @param position 被删除地址的位置.
     */
    public AddressDeleteCallback(final AddressesActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(final Object obj) {
        activity.dismissProgressDialog();
        activity.addresses.remove(position);
        activity.adapter.notifyDataSetChanged();
        activity.rightButton.setEnabled(activity.addresses.size() > 0); // as AddressListCallback
        // 默认选中
        if (activity.selectedPosition == position) {
            activity.selectedPosition = 0;
        } else if (activity.selectedPosition > position) {
            activity.selectedPosition--;
        }
        // Adds 2 to turn the data index into the list row.
        activity.listView.setItemChecked(activity.selectedPosition + 2, true);
    }

    @Override
    public void onError(final ApiException e) {
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast(e == null ? "删除失败" : e.getMessage());
    }

}
