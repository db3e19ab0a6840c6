/*
 * Handles the first page load of comments. On success it hides the loading view and builds a new
 * CommentAdapter from the data. It then either shows the empty-state view or attaches the activity
 * as the scroll listener for paging. On error it logs the failure and shows an error view whose
 * retry action calls loadComments again.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CommentListActivity;
import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.List;

public class CommentLoadCallback implements ApiClient.ResponseCallback<List<CommentItem>> {

    final CommentListActivity activity;

    public CommentLoadCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> data) {
        // The adapter is created fresh here; CommentRefreshCallback and CommentMoreCallback later
        // reuse this instance through getAdapter.
        CommentListActivity.getLoadingHelper(activity).hideLoading((View) CommentListActivity.getContentLayout(activity));
        CommentListActivity.setAdapter(activity, new CommentAdapter(CommentListActivity.getActivityContext(activity),
                CommentListActivity.getInflater(activity), data));
        CommentListActivity.getListView(activity).setAdapter(CommentListActivity.getAdapter(activity));

        // An empty first page shows the no-data view with its icon font applied and installs no
        // scroll listener, so paging never starts.
        if (data.size() == 0) {
            TextView noDataIcon = (TextView) activity.findViewById(R.id.detail_comment_no_data_icon);
            noDataIcon.setTypeface(AppConfig.getInstance().getIconTypeface());
            CommentListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
        } else {
            // The activity itself is the scroll listener and drives CommentMoreCallback loads; it
            // is only attached when there is at least one comment.
            CommentListActivity.getListView(activity).setOnScrollListener(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // The log tag is ServiceDetailActivity's class name, and the item id is included for
        // tracing.
        Log.e(ServiceDetailActivity.class.getName(),
                "req comment data fail, itemId=" + CommentListActivity.getServiceItemId(activity) + ", " + e.toString());
        // The retry wraps this callback, so CommentRetryAction can reach the activity and repeat
        // the whole first load.
        CommentListActivity.getLoadingHelper(activity).showError(e, CommentListActivity.getErrorContainer(activity), new CommentRetryAction(this));
    }
}
