/*
 * Hands the tap to the category search screen's static clearHistory, passing that screen in; the
 * listener holds only the screen reference.
 */
package unnamed;

import android.view.View;

import com.kg.service.publish.activity.CateSearchActivity;

/**
 * Empties the category search history.
 */
public class ClearHistoryListener implements View.OnClickListener {
    final CateSearchActivity activity;

    public ClearHistoryListener(CateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CateSearchActivity.clearHistory(activity);
    }
}
