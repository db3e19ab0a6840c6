/*
 * Handles the first page of the organisation list in FamousOrgListActivity. On success it hides
 * the loading view over the list and hands the result to the activity to show. On error it puts
 * the error page over the root view with a retry that reloads from the first page.
 */
package unnamed;

import com.kg.famous.activity.FamousOrgListActivity;

/**
 * The first page of the organisations replaces the list; an error takes the list's place with a
 * retry.
 */
public class OrgListCallback implements ApiClient.ResponseCallback<FamousSceneListResult> {
    final FamousOrgListActivity activity;

    public OrgListCallback(FamousOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FamousSceneListResult result) {
        // The pull-to-refresh spinner is stopped in both branches, so it is never left spinning
        // whichever way the request ends.
        FamousOrgListActivity.getRefreshLayout(activity).setRefreshing(false);
        FamousOrgListActivity.getLoadingHelper(activity).hideLoading(FamousOrgListActivity.getListView(activity));
        FamousOrgListActivity.accessShowOrgData(activity, result);
    }

    @Override
    public void onError(ApiException exception) {
        FamousOrgListActivity.getRefreshLayout(activity).setRefreshing(false);
        FamousOrgListActivity.getLoadingHelper(activity).showErrorPage(exception, FamousOrgListActivity.getRootView(activity), activity,
                new ListLoadingHelper.RetryCallback() {
                    @Override
                    public void onRetry() {
                        // The retry uses the same reload as pull to refresh
                        // (OrgListRefreshListener).
                        FamousOrgListActivity.accessReloadData(activity);
                    }
                });
    }
}
