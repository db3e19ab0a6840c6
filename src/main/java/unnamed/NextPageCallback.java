/*
 * Handles the result of a next-page request for FamousHomeFragment. Both paths first check that
 * the fragment still has an activity, so a response that arrives after the fragment is detached
 * changes nothing.
 */
package unnamed;

import android.view.View;

import com.kg.famous.FamousHomeFragment;

/**
 * A next page of famous scenes is added to the list; a failed one hides the footer and says why.
 */
public class NextPageCallback implements ApiClient.ResponseCallback<FamousSceneListResult> {
    final FamousHomeFragment fragment;

    public NextPageCallback(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FamousSceneListResult result) {
        if (fragment.getActivity() != null) {
            FamousHomeFragment.accessAppendHomeScenes(fragment, result);
        }
    }

    @Override
    public void onError(ApiException exception) {
        if (fragment.getActivity() != null) {
            // The footer is hidden so it no longer shows below the list after the failure.
            FamousHomeFragment.getFooterView(fragment).setVisibility(View.GONE);
            ToastUtil.show(exception.getMessage());
        }
    }
}
