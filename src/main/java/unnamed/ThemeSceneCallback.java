/*
 * Handles the result of the famous-scenes request by reaching into FamousHomeFragment through its
 * static accessors. Both outcomes first stop the pull-to-refresh spinner. On success the loading
 * view over the list is hidden and the result goes to the fragment. On failure an error page
 * covers the content view, and its retry reloads the data.
 */
package unnamed;

import android.view.ViewGroup;

import com.kg.famous.FamousHomeFragment;

/**
 * The first page of the famous scenes: it replaces the list; an error takes the page's place with
 * a retry.
 */
public class ThemeSceneCallback implements ApiClient.ResponseCallback<FamousSceneListResult> {
    final FamousHomeFragment fragment;

    public ThemeSceneCallback(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FamousSceneListResult result) {
        // With no activity the fragment is no longer attached, so its views are left alone.
        if (fragment.getActivity() == null) {
            return;
        }
        FamousHomeFragment.getRefreshLayout(fragment).setRefreshing(false);
        FamousHomeFragment.getLoadingHelper(fragment).hideLoading(FamousHomeFragment.getListView(fragment));
        FamousHomeFragment.accessShowHomeScenes(fragment, result);
    }

    @Override
    public void onError(ApiException exception) {
        if (fragment.getActivity() == null) {
            return;
        }
        FamousHomeFragment.getRefreshLayout(fragment).setRefreshing(false);
        ViewGroup root = FamousHomeFragment.getContentView(fragment);
        FamousHomeFragment.getLoadingHelper(fragment).showErrorPage(exception, root, fragment.getActivity(), new ListLoadingHelper.RetryCallback() {
            @Override
            public void onRetry() {
                FamousHomeFragment.accessReloadData(fragment);
            }
        });
    }
}
