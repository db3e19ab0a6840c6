/*
 * Runs a search for the keyword stored in the clicked view's tag. The keyword goes to the result
 * panel of the activity that owns the given home panel.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

public class HistoryItemClickListener implements View.OnClickListener {
    final SearchResActivity.SearchHomePanel adapter;

    public HistoryItemClickListener(SearchResActivity.SearchHomePanel searchHomePanel) {
        adapter = searchHomePanel;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        SearchResActivity.SearchResultPanel.searchByKeyword(SearchResActivity.getResultPanel(adapter.activity), tag);
    }
}
