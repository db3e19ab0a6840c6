/*
 * On tap, hides the home panel's history group, then has the panel's activity rebuild its
 * right-hand button through initRightButton.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

public class RecommendClearListener implements View.OnClickListener {
    final SearchResActivity.SearchHomePanel parent;
    final SearchResActivity activity;

    public RecommendClearListener(SearchResActivity.SearchHomePanel searchHomePanel,
                            SearchResActivity searchResActivity) {
        parent = searchHomePanel;
        activity = searchResActivity;
    }

    @Override
    public void onClick(View v) {
        SearchResActivity.SearchHomePanel.getHistoryGroup(parent).setVisibility(View.GONE);
        parent.activity.initRightButton();
    }
}
