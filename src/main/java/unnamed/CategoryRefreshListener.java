package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryFragment fragment;

    public CategoryRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pagination is reset first, as for the reload and retry buttons, so the pages after the
        // first load again.
        CategoryFragment.resetPagination(fragment);
        CategoryFragment.loadData(fragment);
    }
}
