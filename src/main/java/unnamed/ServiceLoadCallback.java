/*
 * Serves two screens, chosen by which constructor ran: exactly one activity field is non-null, and
 * shareActivity decides each path. The share card gets the answer as a ServiceItem and ignores
 * failures. The snapshot screen marks its content loaded and binds the ItemDetail, and on failure
 * it hands the error to handleLoadResult with a retry that calls loadData.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.jaldavia.shz.activity.BaseActivity;
import com.jaldavia.shz.activity.PictureSocialShareActivity;
import com.jaldavia.shz.activity.ServiceSnapshotActivity;

/**
 * Hands a loaded service to the screen that asked for it: the snapshot shows the ordered version
 * (a failure shows the error view, whose tap loads again); the share card shows a post's linked
 * service (a failure leaves it out).
 */
public class ServiceLoadCallback implements ApiClient.ResponseCallback<Object> {
    final ServiceSnapshotActivity snapshotActivity;
    final PictureSocialShareActivity shareActivity;

    public ServiceLoadCallback(ServiceSnapshotActivity activity) {
        this.snapshotActivity = activity;
        this.shareActivity = null;
    }

    public ServiceLoadCallback(PictureSocialShareActivity activity) {
        this.snapshotActivity = null;
        this.shareActivity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (shareActivity != null) {
            // A round trip through JSON text turns whatever object the client delivered into a
            // ServiceItem.
            PictureSocialShareActivity.showItem(shareActivity, JSON.parseObject(JSON.toJSONString(data), ServiceItem.class));
            return;
        }
        snapshotActivity.loadSuccess(ServiceSnapshotActivity.getContentRootView(snapshotActivity));
        // The cast requires the snapshot request to deliver an ItemDetail; any other type throws
        // ClassCastException.
        snapshotActivity.bindSnapshot((ItemDetail) data);
    }

    @Override
    public void onError(ApiException exception) {
        if (shareActivity != null) {
            return;
        }
        snapshotActivity.handleLoadResult(exception, ServiceSnapshotActivity.getRootView(snapshotActivity), snapshotActivity,
                new BaseActivity.RetryCallback() {
                    @Override
                    public void onRetry() {
                        snapshotActivity.loadData();
                    }
                });
    }
}
