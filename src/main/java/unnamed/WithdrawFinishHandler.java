/*
 * On success opens the "money_withdraw" route and then finishes the holder's activity; on error it
 * toasts the exception message and leaves the activity open.
 */
package unnamed;

class WithdrawFinishHandler implements LegacyApiClient.LegacyCallback {
    final WithdrawHolder holder;

    WithdrawFinishHandler(WithdrawHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data) {
        Navigator.getInstance().navigateTo("money_withdraw");
        holder.activity.finish();
    }

    @Override
    public void onError(ApiException e) {
        DialogUtils.showCenteredToast(e.getMessage());
    }
}
