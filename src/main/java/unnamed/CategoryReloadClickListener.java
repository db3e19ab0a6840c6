/*
 * Reload button handler for the category fragment: it calls resetPagination and then loadData, the
 * same two calls that the retry button and pull-to-refresh make.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

public class CategoryReloadClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    public CategoryReloadClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CategoryFragment.resetPagination(fragment);
        CategoryFragment.loadData(fragment);
    }
}
