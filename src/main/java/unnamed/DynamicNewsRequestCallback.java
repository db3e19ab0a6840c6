/*
 * Handles the answer to a request for one page of DynamicNewsListFragment's comments or likes.
 * Both outcomes first clear the loading flag and stop the swipe spinner. A page is then converted,
 * appended to newsList and counted by advancing the page index, and the adapter is told to redraw.
 * A failure shows an error page whose retry calls loadNextPage, with the page index left as it
 * was.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jaldavia.shz.activity.fragment.DynamicNewsListFragment;

import java.util.List;

/**
 * One page of comments or likes: appended to the list; a page shorter than 20 is the last. An
 * empty first page shows the empty view.
 */
public class DynamicNewsRequestCallback implements ApiClient.ResponseCallback<Object> {

    final DynamicNewsListFragment fragment;

    public DynamicNewsRequestCallback(DynamicNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        DynamicNewsListFragment.setLoading(fragment, false);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        DynamicNewsListFragment.getStatusHelper(fragment).hideLoading(fragment.mSwipeRefreshLayout);
        // The data arrives untyped. It is written back to JSON text and parsed again as a list of
        // DynamicNewsItem.
        List<DynamicNewsItem> page = JSON.parseArray(JSON.toJSONString(data), DynamicNewsItem.class);
        fragment.newsList.addAll(page);
        DynamicNewsListFragment.incrementPageIndex(fragment);
        // Pages hold 20. A total of 45 arrives as 20, 20, 5, and the third page sets the end flag.
        // A total of exactly 40 needs a fourth, empty page before the end is known.
        if (page.size() < 20) {
            DynamicNewsListFragment.setEndReached(fragment, true);
        }
        // Tests the whole list, not the page, so only an empty first page shows the empty view.
        fragment.emptyView.setVisibility(fragment.newsList.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter may not exist yet; the rows are still kept in newsList.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException exception) {
        DynamicNewsListFragment.setLoading(fragment, false);
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        DynamicNewsListFragment.getStatusHelper(fragment).showErrorPage(exception, fragment.rootView, fragment.getActivity(),
                () -> DynamicNewsListFragment.loadNextPage(fragment));
    }
}
