/*
 * Retry action for a failed recommendation load. It asks the owning home panel to show its home
 * view again.
 */
package unnamed;

class RecommendRetryCallback implements RetryDialogs.RetryAction {
    final RecommendResultCallback owner;

    RecommendRetryCallback(RecommendResultCallback recommendCallback) {
        owner = recommendCallback;
    }

    @Override
    public void onRetry() {
        owner.parentAdapter.showHome();
    }
}
