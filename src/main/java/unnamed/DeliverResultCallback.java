/*
 * A successful delivery submission opens the order's page through the navigator and closes the
 * screen; a failure only shows a toast with the error.
 */
package unnamed;

class DeliverResultCallback implements ApiClient.ResponseCallback<String> {
    final DeliverResultHolder owner;

    DeliverResultCallback(DeliverResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        Navigator.getInstance().navigate("orders/" + owner.orderId);

        owner.activity.finish();
    }

    @Override
    public void onError(ApiException e) {
        DialogUtils.showCenteredToast("发货失败，原因：" + e.toString());
    }
}
