package unnamed;

/**
 * Retry hook for a failed refund info load. It calls loadData again on the same activity.
 */
class RetryCallback implements RetryDialogs.RetryAction {
    final RefundInfoCallback owner;

    RetryCallback(RefundInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void retry() {
        this.owner.activity.loadData();
    }
}
