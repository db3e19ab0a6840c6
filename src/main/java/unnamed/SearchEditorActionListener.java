/*
 * Starts a keyword search from the search box when the keyboard sends a send or done action, or
 * when an Enter key-down event arrives. Unlike the search button, it passes the text on without a
 * blank check.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldavia.shz.activity.SearchResActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResActivity activity;

    public SearchEditorActionListener(SearchResActivity searchResActivity) {
        activity = searchResActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
                .getAction() == KeyEvent.ACTION_DOWN)) {
            String keyword = SearchResActivity.getSearchInput(activity).getText().toString();
            SearchResActivity.SearchResultPanel.searchByKeyword(
                    SearchResActivity.getResultPanel(activity), keyword);
        }
        // Returning false leaves the event unconsumed, so the system's default handling for the
        // action still runs.
        return false;
    }
}
