/*
 * Pull-to-refresh listener. It reloads the organisations through the activity; OrgListCallback
 * stops the spinner when the response arrives.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.kg.famous.activity.FamousOrgListActivity;

/**
 * Pull to refresh loads the organisations again from their first page.
 */
public class OrgListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FamousOrgListActivity activity;

    public OrgListRefreshListener(FamousOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        FamousOrgListActivity.accessReloadData(activity);
    }
}
