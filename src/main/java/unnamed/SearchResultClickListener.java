/*
 * Looks up the category at the tapped position in the activity's results and hands it to
 * SearchRenderCallback.pick. That records it in the history, requests its form, and then opens the
 * editor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.service.publish.activity.CateSearchActivity;

/**
 * A found category was tapped.
 */
public class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final CateSearchActivity activity;

    public SearchResultClickListener(CateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchRenderCallback.pick(activity, CateSearchActivity.getResult(activity, position));
    }
}
