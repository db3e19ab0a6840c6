/*
 * Result listener for an Alipay payment started by PayResultCallback: the add screen closes on
 * both success and error, and an error also shows its message in a toast.
 */
package unnamed;

class PayDialogCallback implements PayManager.PayResultListener {
    final PayResultCallback callback;

    PayDialogCallback(PayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        callback.activity.finish();
    }

    @Override
    public void onPayError(Error e) {
        callback.activity.finish();
        DialogUtils.showCenteredToast(e.getMessage());
    }
}
