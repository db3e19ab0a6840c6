/*
 * Reloads the refund refusal screen's data when the load error retry is used.
 */
package unnamed;

class RetryCallback implements RetryDialogs.RetryAction {
    final RefundInfoCallback owner;

    RetryCallback(RefundInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.activity.loadData();
    }
}
