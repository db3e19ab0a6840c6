package unnamed;

class MoneyDetailRetryCallback implements LoadHelper.RetryListener {
    final MoneyDetailLoadCallback owner;

    MoneyDetailRetryCallback(MoneyDetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void retry() {
        // Retry reruns the fragment's own loadData.
        owner.fragment.loadData();
    }
}
