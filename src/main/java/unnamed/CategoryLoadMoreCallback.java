/*
 * Handles the reply for a further page of categories. Success appends the page to the fragment's
 * list, redraws, clears the load-more flag and sets no-more-data from the page size. Errors put a
 * retry prompt in the load-more error text and hide the progress, the load-more layout and the
 * footer.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

import java.util.ArrayList;

public class CategoryLoadMoreCallback implements LegacyApiClient.LegacyCallback {
    final CategoryFragment fragment;

    public CategoryLoadMoreCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ArrayList catalogs = (ArrayList) data;
        CategoryFragment.getCategoryList(fragment).addAll(catalogs);
        CategoryFragment.getAdapter(fragment).notifyDataSetChanged();
        CategoryFragment.setLoadingMore(fragment, false);
        // A page of 20 leaves paging open, while 7 rows, for example, marks the end.
        CategoryFragment.setNoMoreData(fragment, catalogs.size() < 20);
        CategoryFragment.getFooterView(fragment).setVisibility(View.GONE);

        // Both flags above are set before shouldRemoveFooter is asked, so it sees this page's
        // outcome.
        if (CategoryFragment.shouldRemoveFooter(fragment)) {
            CategoryFragment.getListView(fragment).removeFooterView(CategoryFragment.getFooterView(fragment));
        }
    }

    @Override
    public void onError(ApiException e) {
        CategoryFragment.hideLoadMoreProgress(fragment);
        // This handler accepts a null exception. Code 100001 gets the network prompt, other codes
        // get the server message plus a retry suffix, and null gets an unknown-error prompt.
        if (e != null) {
            if (100001 == e.getCode()) {
                CategoryFragment.getLoadMoreErrorText(fragment).setText("网络异常，点击重试");
            } else {
                CategoryFragment.getLoadMoreErrorText(fragment).setText(e.getMessage() + "，点击重试");
            }
        } else {
            CategoryFragment.getLoadMoreErrorText(fragment).setText("发生一个未知错误，点击重试");
        }
        CategoryFragment.getLoadMoreErrorText(fragment).setVisibility(View.VISIBLE);
        CategoryFragment.getLoadMoreProgress(fragment).setVisibility(View.GONE);
        CategoryFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
        CategoryFragment.getFooterView(fragment).setVisibility(View.GONE);
    }
}
