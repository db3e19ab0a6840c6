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
        // Pull-to-refresh reloads without resetting pagination, unlike the reload and retry
        // buttons.
        CategoryFragment.loadData(fragment);
    }
}
