/*
 * Generic reply handler for order actions on the detail screen. Success reloads the order through
 * OrderApi into the activity's refreshCallback; failure shows the message, or an empty toast when
 * the exception is null. Both paths hide the loader.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class OrderActionCallback implements LegacyApiClient.LegacyCallback {
    final OrderDetailActivity activity;

    public OrderActionCallback(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        OrderApi.getUserOrder(this.activity.orderId, this.activity.refreshCallback);
        this.activity.hideLoading();
    }

    @Override
    public void onError(ApiException apiException) {
        DialogUtils.showCenteredToast(apiException != null ? apiException.getMessage() : "");
        this.activity.hideLoading();
    }
}
