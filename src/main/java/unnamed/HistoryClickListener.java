/*
 * Sends the tapped view's tag to the activity's keyword search. A tag that is not a String throws
 * ClassCastException, and a view with no tag passes null.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchCategoryResActivity;

/**
 * A keyword of the search history searches it again; the chip's tag holds the keyword.
 */
public class HistoryClickListener implements View.OnClickListener {
    final SearchCategoryResActivity activity;

    public HistoryClickListener(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchCategoryResActivity.searchKeyword(activity, (String) v.getTag());
    }
}
