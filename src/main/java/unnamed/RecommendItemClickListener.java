/*
 * Click handler for each recommended keyword button. It searches for the button's tag, which holds
 * the keyword without the leading # shown in the button text.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendResultCallback owner;

    RecommendItemClickListener(RecommendResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        SearchResActivity.SearchResultPanel.searchByKeyword(SearchResActivity.getResultPanel(owner.parentAdapter.activity), tag);
    }
}
