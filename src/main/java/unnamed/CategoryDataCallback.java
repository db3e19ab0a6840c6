/*
 * Applies a full category load to a CategoryFragment through its static accessors. Success stops
 * the pull-to-refresh spinner and the loading view, then either refills the category list or
 * switches to the empty view. Errors clear the list and show the network-error or empty view. The
 * list size, compared with a page of 20, decides whether the load-more footer stays attached.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

import java.util.ArrayList;

public class CategoryDataCallback implements LegacyApiClient.LegacyCallback {
    final CategoryFragment fragment;

    public CategoryDataCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        CategoryFragment.getRefreshLayout(fragment).setRefreshing(false);
        CategoryFragment.hideLoading(fragment);
        ArrayList catalogs = (ArrayList) data;

        // An empty reply does not clear the list; it only hides the refresh layout, so the size
        // check below still counts the old rows.
        if (catalogs.size() == 0) {
            CategoryFragment.getRefreshLayout(fragment).setVisibility(View.GONE);
            CategoryFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        } else {
            // Clear then addAll refills the same list object that the adapter is then notified
            // about.
            CategoryFragment.getCategoryList(fragment).clear();
            CategoryFragment.getCategoryList(fragment).addAll(catalogs);
            CategoryFragment.getRefreshLayout(fragment).setVisibility(View.VISIBLE);
            CategoryFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        // Fewer than 20 rows means there is no further page: 12 rows sets no-more-data and
        // detaches the footer, while exactly 20 keeps it.
        if (CategoryFragment.getCategoryList(fragment).size() < 20) {
            CategoryFragment.setNoMoreData(fragment, true);
            CategoryFragment.getListView(fragment).removeFooterView(CategoryFragment.getFooterView(fragment));
        }
    }

    @Override
    public void onError(ApiException e) {
        CategoryFragment.getRefreshLayout(fragment).setRefreshing(false);
        CategoryFragment.getRefreshLayout(fragment).setVisibility(View.GONE);
        CategoryFragment.hideLoading(fragment);
        // Rows are dropped and the adapter notified so that stale categories do not remain behind
        // the error view.
        if (CategoryFragment.getCategoryList(fragment).size() > 0) {
            CategoryFragment.getCategoryList(fragment).clear();
        }
        CategoryFragment.getAdapter(fragment).notifyDataSetChanged();
        // Code 100001 picks the network-error view. Any other error shows the empty view, with the
        // server message only when it is non-empty.
        if (e.getCode() == 100001) {
            CategoryFragment.getNetworkErrorView(fragment).setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(e.getMessage())) {
                CategoryFragment.getErrorText(fragment).setText(e.getMessage());
            }
            CategoryFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
