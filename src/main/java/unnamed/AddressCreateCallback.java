/*
 * After the server creates an address, finishes the creation page with RESULT_OK and returns the
 * new address's id, name, contact name and contact phone as extras. On failure it only shows a
 * toast and the page stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class AddressCreateCallback implements LegacyApiClient.LegacyCallback {
    final AddressSaveClickListener owner;

    AddressCreateCallback(AddressSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object obj) {
        // The success object is expected to be a CityInfo; the extras use the same keys as
        // AddressSelectConfirmListener, so the calling page can read both results the same way.
        CityInfo addressInfo = (CityInfo) obj;
        // 提交成功，将刚刚创建的地址返回
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addressId", addressInfo.getAddressId());
        bundle.putString("addressName", addressInfo.getAddressName());
        bundle.putString("contactorName", addressInfo.getContactorName());
        bundle.putString("contactorPhone", addressInfo.getContactorPhone());
        intent.putExtras(bundle);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }

    @Override
    public void onError(final ApiException e) {
        DialogUtils.showCenteredToast(e == null ? "创建地址失败，请重试" : e.getMessage());
    }
}
