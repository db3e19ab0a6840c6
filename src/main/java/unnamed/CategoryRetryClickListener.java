/*
 * Retry button handler for the category fragment, making the same resetPagination then loadData
 * calls as the reload button and pull-to-refresh.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

public class CategoryRetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    public CategoryRetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CategoryFragment.resetPagination(fragment);
        CategoryFragment.loadData(fragment);
    }
}
