/*
 * Scroll handler that asks the fragment for another page whenever the last item of the grid is in
 * view.
 */
package unnamed;

import android.widget.AbsListView;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * The next page of people when the grid is scrolled to its last row.
 */
public class FavoritePersonScrollListener implements AbsListView.OnScrollListener {
    final FavoritePersonFragment fragment;

    public FavoritePersonScrollListener(FavoritePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This check can pass on every scroll frame while the bottom stays in view (first 8 +
        // visible 4 >= total 12), so repeated loadPage(false) calls reach the fragment. An empty
        // grid (total 0) never asks.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            FavoritePersonFragment.loadPage(fragment, false);
        }
    }
}
