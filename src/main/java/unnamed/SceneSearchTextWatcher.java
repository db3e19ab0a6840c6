/*
 * Watches the scene search input and reacts only after each edit. It either ignores a change made
 * by a search itself or shows and fills the suggestion strip.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldavia.shz.activity.SearchCategoryResActivity;

/**
 * Typing in the scene search asks for suggestions; text set by a search itself does not.
 */
public class SceneSearchTextWatcher implements TextWatcher {
    final SearchCategoryResActivity activity;

    public SceneSearchTextWatcher(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The activity sets this flag before writing text itself. Clearing it here means only that
        // one change is skipped, and later typing is handled again.
        if (SearchCategoryResActivity.isSearching(activity)) {
            SearchCategoryResActivity.setSearching(activity, false);
            return;
        }
        // Trimmed, so input that is only spaces counts as empty and hides the strip. For "  tea ",
        // suggestions are loaded for "tea".
        String text = s.toString().trim();
        if (text.length() > 0) {
            activity.kwsScroll.setVisibility(View.VISIBLE);
            activity.loadSuggestions(text);
        } else {
            activity.kwsScroll.setVisibility(View.GONE);
        }
    }
}
