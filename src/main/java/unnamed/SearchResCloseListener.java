/*
 * Click handler that finishes SearchResActivity, with no result set.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

/**
 * The back button of the search screen: closes it.
 */
public class SearchResCloseListener implements View.OnClickListener {
    final SearchResActivity activity;

    public SearchResCloseListener(SearchResActivity searchResActivity) {
        activity = searchResActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
