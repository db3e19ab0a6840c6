/*
 * Acts as both the response handler of the service detail load and the retry hook of the error
 * page that load can raise, so a retry reuses the same activity and callback.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * Shows the loaded service, or the load error with a retry that loads it again.
 */
public class LoadDetailCallback implements ApiClient.ResponseCallback<ServiceDetail>, BaseActivity.RetryCallback {
    final ServiceDetailWithFragmentActivity activity;

    public LoadDetailCallback(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServiceDetail detail) {
        activity.hideLoadingView();
        activity.bindServiceDetail(detail);
    }

    @Override
    public void onError(ApiException e) {
        // Passes itself as the retry callback, so onRetry runs when the error page's retry is
        // used.
        activity.handleLoadResult(e, activity.contentRoot, activity, this);
    }

    @Override
    public void onRetry() {
        // Each retry starts a fresh load through the activity; this callback keeps no count of
        // attempts.
        activity.loadServiceDetail();
    }
}
