/*
 * Handles one page of linkable paid services and also serves as its own retry. clear marks a first
 * page or refresh: on success the list is emptied before the page is added, and on error the error
 * page covers the root view. For a later page, a failure is only shown as a toast. A null page, or
 * one shorter than the page size, ends the paging.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPaidServiceFragment;

import java.util.List;

/**
 * A page of services to link: a refresh replaces the list, a next page adds to it; a short page
 * ends the paging. An error of the first page shows the error view with retry.
 */
public class PaidServiceLoadCallback implements ApiClient.ResponseCallback<List<BindServiceItem>>, ListLoadingHelper.RetryCallback {

    final PublishBindMyPaidServiceFragment fragment;
    /**
     * True for a first page or refresh, false for a next page; it decides both the clearing and
     * the kind of error shown.
     */
    final boolean clear;

    public PaidServiceLoadCallback(PublishBindMyPaidServiceFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onSuccess(List<BindServiceItem> page) {
        finish();
        List<BindServiceItem> items = PublishBindMyPaidServiceFragment.getItems(fragment);
        if (clear) {
            items.clear();
        }
        if (page != null) {
            items.addAll(page);
        }
        // With a page size of 20, a page of 20 keeps paging on, while 7 items or a null page stop
        // it. When the list ends exactly on a full page, the empty page that follows stops it.
        PublishBindMyPaidServiceFragment.setNoMoreData(fragment, page == null || page.size() < PublishBindMyPaidServiceFragment.getPageSize());
        PublishBindMyPaidServiceFragment.getAdapter(fragment).notifyDataSetChanged();
        // The empty view follows the whole list, not just this page.
        fragment.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(ApiException exception) {
        // finish runs before the branch, so the loading flag and the spinner are cleared on
        // failure too.
        finish();
        if (clear) {
            PublishBindMyPaidServiceFragment.getLoadingHelper(fragment).showErrorPage(exception,
                    (ViewGroup) PublishBindMyPaidServiceFragment.getRootView(fragment), fragment.getActivity(), this);
        } else {
            ToastUtil.show(exception.getMessage());
        }
    }

    private void finish() {
        PublishBindMyPaidServiceFragment.setLoading(fragment, false);
        SwipeRefreshLayout refresh = fragment.swipeRefreshLayout;
        refresh.setRefreshing(false);
        PublishBindMyPaidServiceFragment.getLoadingHelper(fragment).hideLoading(refresh);
    }

    @Override
    public void onRetry() {
        // A retry always reloads from the first page, matching the error page, which is only shown
        // when clear is true.
        fragment.loadData(true);
    }
}
