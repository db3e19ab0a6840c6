/*
 * Watches the search box and, after each edit, either shows the history again or runs a search,
 * depending on the trimmed text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.kg.service.publish.activity.CateSearchActivity;

/**
 * Searches the categories as the word is typed; an empty box shows the history again.
 */
public class CateSearchTextWatcher implements TextWatcher {
    final CateSearchActivity activity;

    public CateSearchTextWatcher(CateSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters, so the callbacks before and during the change do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a box of only spaces count as empty: "  " shows the history, while " tea
        // " searches for "tea".
        String word = s.toString().trim();
        if (word.isEmpty()) {
            CateSearchActivity.showHistory(activity);
        } else {
            activity.search(word);
        }
    }
}
