package unnamed;

import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.activity.ServiceSnapshotActivity;

/**
 * Hands a loaded service to the screen that asked for it: the snapshot shows the ordered version;
 * a failure shows the error view, whose tap loads again.
 */
public class ServiceLoadCallback implements ApiClient.ResponseCallback<Object> {
    final ServiceSnapshotActivity snapshotActivity;

    public ServiceLoadCallback(ServiceSnapshotActivity activity) {
        this.snapshotActivity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        snapshotActivity.loadSuccess(ServiceSnapshotActivity.getContentRootView(snapshotActivity));
        snapshotActivity.bindSnapshot((ItemDetail) data);
    }

    @Override
    public void onError(ApiException exception) {
        snapshotActivity.handleLoadResult(exception, ServiceSnapshotActivity.getRootView(snapshotActivity), snapshotActivity,
                new BaseActivity.RetryCallback() {
                    @Override
                    public void onRetry() {
                        snapshotActivity.loadData();
                    }
                });
    }
}
