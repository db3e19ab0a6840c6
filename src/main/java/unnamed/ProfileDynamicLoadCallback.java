/*
 * Takes one page of posts for the profile fragment, merges it into the fragment's item list,
 * redraws the adapter and sets the empty and "more" views; an error only clears the loading flag
 * and shows the message.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;

import java.util.List;

/**
 * A page of a user's posts: a refresh replaces them, a next page adds to them; 更多 shows while
 * a full page came.
 */
public class ProfileDynamicLoadCallback implements ApiClient.ResponseCallback<List<DynamicItem>> {

    final ProfileDynamicFragment fragment;
    final boolean refresh;

    public ProfileDynamicLoadCallback(ProfileDynamicFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<DynamicItem> page) {
        // The loading flag is cleared before the view check, so it is reset even when the
        // fragment's view is already gone and the page is dropped.
        ProfileDynamicFragment.setLoading(fragment, false);
        if (fragment.getView() == null) {
            return;
        }
        List<DynamicItem> items = ProfileDynamicFragment.getItems(fragment);
        if (refresh) {
            items.clear();
        }
        items.addAll(page);
        ProfileDynamicFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A page shorter than PAGE_SIZE, e.g. 3 items when PAGE_SIZE is larger, hides "more"; an
        // exactly full last page still shows it, and the next, empty page hides it.
        fragment.moreView.setVisibility(page.size() < ProfileDynamicFragment.PAGE_SIZE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(ApiException exception) {
        ProfileDynamicFragment.setLoading(fragment, false);
        ToastUtil.show(exception.getMessage());
    }
}
