/*
 * Retry for a failed detail load: it calls loadData again on the fragment held by the owning
 * callback.
 */
package unnamed;

class MoneyDetailRetryCallback implements ListLoadingHelper.RetryCallback {
    final MoneyDetailLoadCallback owner;

    MoneyDetailRetryCallback(MoneyDetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.fragment.loadData();
    }
}
