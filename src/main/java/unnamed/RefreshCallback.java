/*
 * Handles the first-page result for ServiceDetailDynamicFragment, rewriting its feeds list and
 * adapter on success and asking its list loader for an error page on failure.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

import java.util.List;

/**
 * The first page of the posts (a load or a pull to refresh): the list shows it, and a page shorter
 * than asked for stops the paging. A failure shows the error view, whose tap loads again.
 */
public class RefreshCallback implements ApiClient.ResponseCallback<List<DynamicFeed>> {
    final ServiceDetailDynamicFragment fragment;

    public RefreshCallback(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<DynamicFeed> page) {
        // A fragment no longer attached to an activity has its result dropped before any view is
        // touched.
        if (fragment.getActivity() == null) {
            return;
        }
        ServiceDetailDynamicFragment.getListLoader(fragment).hideLoading(fragment.mSwipeRefreshLayout);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.mSwipeRefreshLayout.setEnabled(true);
        // Clearing before adding replaces the list instead of appending to it, as a refresh needs.
        fragment.feeds.clear();
        fragment.feeds.addAll(page);
        fragment.adapter.notifyDataSetChanged();
        // The flag is true for a short page: 12 items against a page size of 20 pass true, and 20
        // pass false.
        ServiceDetailDynamicFragment.setLoading(fragment, page.size() < ServiceDetailDynamicFragment.getPageSize(fragment));
    }

    @Override
    public void onError(ApiException e) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.emptyView.setVisibility(View.GONE);
        ServiceDetailDynamicFragment.getListLoader(fragment).showErrorPage(e, fragment.rootView, fragment.getActivity(),
                new ListLoadingHelper.RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry runs the same refresh, so its result comes back to this callback.
                        ServiceDetailDynamicFragment.triggerRefreshData(fragment);
                    }
                });
    }
}
