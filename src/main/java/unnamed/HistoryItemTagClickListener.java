/*
 * Attached to each history entry built by HistoryResultCallback. A tap searches for the entry's
 * tag text through the result panel of the owning activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

class HistoryItemTagClickListener implements View.OnClickListener {
    final HistoryResultCallback owner;

    HistoryItemTagClickListener(HistoryResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        SearchResActivity.SearchResultPanel.searchByKeyword(SearchResActivity.getResultPanel(owner.parentAdapter.activity), tag);
    }
}
