/*
 * Handles the legacy reply to cancelling an order. On success the order is fetched again into the
 * activity's refresh callback; on either outcome the loading indicator is hidden.
 */
package unnamed;

class CancelOrderActionCallback implements LegacyApiClient.LegacyCallback {
    final CancelOrderAction action;

    CancelOrderActionCallback(CancelOrderAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Object obj) {
        OrderApi.getUserOrder(this.action.activity.orderId, this.action.activity.refreshCallback);
        this.action.activity.hideLoading();
    }

    @Override
    public void onError(ApiException apiException) {
        // A null exception shows an empty toast instead of failing.
        DialogUtils.showCenteredToast(apiException != null ? apiException.getMessage() : "");
        this.action.activity.hideLoading();
    }
}
