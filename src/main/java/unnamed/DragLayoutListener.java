/*
 * Receives the panel's slide ratio and its pull-down refresh from DragTopLayout and acts on
 * SearchCategoryResActivity.
 */
package unnamed;

import com.jaldavia.shz.activity.SearchCategoryResActivity;
import com.jaldavia.shz.widget.DragTopLayout;

/**
 * Pull-to-refresh of the scene search's results works only while the top panel is fully open; a
 * pulled refresh searches again.
 */
public class DragLayoutListener implements DragTopLayout.PanelListener {
    final SearchCategoryResActivity activity;

    public DragLayoutListener(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliding(float ratio) {
        // Only a ratio of 1 or more enables freashOne; a panel 60% open (0.6) disables it, so a
        // refresh cannot start until the panel is fully open again.
        activity.freashOne.setEnabled(ratio >= 1f);
    }

    @Override
    public void onRefresh() {
        SearchCategoryResActivity.searchAgain(activity);
    }
}
