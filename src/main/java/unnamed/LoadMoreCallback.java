/*
 * Handles a next-page response for the service posts fragment: it appends to the fragment's feeds,
 * notifies its adapter and sets its loading flag. On error it steps the page offset back.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

import java.util.List;

/**
 * A next page of the posts: added below; a page shorter than asked for stops the paging. A failed
 * page is asked for again at the next scroll to the end.
 */
public class LoadMoreCallback implements ApiClient.ResponseCallback<List<DynamicFeed>> {
    final ServiceDetailDynamicFragment fragment;

    public LoadMoreCallback(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<DynamicFeed> page) {
        fragment.feeds.addAll(page);
        fragment.adapter.notifyDataSetChanged();
        // The loading flag doubles as the end marker. When the page size is 10, a short page of 7
        // leaves it true, and a full page of 10 sets it false.
        ServiceDetailDynamicFragment.setLoading(fragment, page.size() < ServiceDetailDynamicFragment.getPageSize(fragment));
    }

    @Override
    public void onError(ApiException e) {
        // The offset goes back one step so the same page is asked for again, and the flag is
        // cleared so that request can start.
        ServiceDetailDynamicFragment.decrementPageOffset(fragment);
        ServiceDetailDynamicFragment.setLoading(fragment, false);
        ToastUtil.show(e.getMessage());
    }
}
