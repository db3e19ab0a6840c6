/*
 * Handles a later page of organisations. Success appends the page's scenes through the activity;
 * failure hides the loading footer and shows the message as a toast.
 */
package unnamed;

import android.view.View;

import com.kg.famous.activity.FamousOrgListActivity;

/**
 * A next page of organisations is added to the list; a failed one hides the footer and says why.
 */
public class OrgListNextPageCallback implements ApiClient.ResponseCallback<FamousSceneListResult> {
    final FamousOrgListActivity activity;

    public OrgListNextPageCallback(FamousOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FamousSceneListResult result) {
        FamousOrgListActivity.accessAppendScenes(activity, result.getFamousSceneVoList());
    }

    @Override
    public void onError(ApiException exception) {
        // Hiding the footer lets OrgListScrollListener start a load again, since it only loads
        // while the footer is not visible. The next stop at the end retries.
        FamousOrgListActivity.getFooterView(activity).setVisibility(View.GONE);
        ToastUtil.show(exception.getMessage());
    }
}
