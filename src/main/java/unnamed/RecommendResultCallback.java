/*
 * Builds the recommended keyword buttons on the search home panel from the list the request
 * returns. Success hides the loading state, and for a non-null list adds one button per keyword to
 * the recommend tag group and to the panel's keyword list. Failure shows an error whose retry
 * reloads the home panel.
 */
package unnamed;

import android.widget.Button;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchResActivity;

import java.util.List;

public class RecommendResultCallback implements ApiClient.ResponseCallback<List<String>> {

    final SearchResActivity.SearchHomePanel parentAdapter;

    public RecommendResultCallback(SearchResActivity.SearchHomePanel searchHomePanel) {
        parentAdapter = searchHomePanel;
    }

    @Override
    public void onSuccess(List<String> data) {
        SearchResActivity.SearchHomePanel.getLoadingHelper(parentAdapter).hideLoading(
                SearchResActivity.SearchHomePanel.getInputRootView(parentAdapter));
        if (data != null) {
            for (String item : data) {
                Button keywordText = (Button) SearchResActivity.getInflater(parentAdapter.activity)
                        .inflate(R.layout.activity_search_recommend_item,
                                SearchResActivity.SearchHomePanel.getRecommendTags(parentAdapter), false);
                // The text shows the keyword with a leading #, so tea becomes #tea, while the tag
                // keeps the bare keyword for searching.
                keywordText.setText("#" + item);
                keywordText.setTag(item);
                // The button is registered with the panel before it is added to the tag group's
                // view hierarchy.
                SearchResActivity.SearchHomePanel.addKeywordButton(parentAdapter, keywordText);
                keywordText.setOnClickListener(new KeywordClickListener(this));
                SearchResActivity.SearchHomePanel.getRecommendTags(parentAdapter).addView(keywordText);
                keywordText.setOnClickListener(new RecommendItemClickListener(this));
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        SearchResActivity.SearchHomePanel.getLoadingHelper(parentAdapter).showError(exception,
                SearchResActivity.getRootView(parentAdapter.activity), new RecommendRetryCallback(this));
    }
}
