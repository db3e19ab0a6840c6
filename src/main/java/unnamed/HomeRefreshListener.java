/*
 * SwipeRefreshLayout calls onRefresh once per completed pull, and each call is passed straight to
 * the fragment's static reload accessor with the fragment as argument.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.kg.famous.FamousHomeFragment;

/**
 * Pull to refresh loads the famous page again from its first page.
 */
public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FamousHomeFragment fragment;

    public HomeRefreshListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FamousHomeFragment.accessReloadData(fragment);
    }
}
