/*
 * On a tap in the history list, takes the history entry at that position from the activity,
 * rebuilds a category object from it and hands that to SearchRenderCallback.pick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.http.model.ServiceCateDo;
import com.kg.service.publish.activity.CateSearchActivity;

/**
 * A category of the search history was tapped: it is picked again as it was saved (id and name).
 */
public class CateHistoryClickListener implements AdapterView.OnItemClickListener {
    final CateSearchActivity activity;

    public CateHistoryClickListener(CateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the id and the name are copied from the entry, so every other field of the rebuilt
        // category stays at its default.
        CateSearchActivity.HistoryItem item = CateSearchActivity.getHistoryItem(activity, position);
        ServiceCateDo cate = new ServiceCateDo();
        cate.setCatId(item.getId());
        cate.setCatName(item.getName());
        SearchRenderCallback.pick(activity, cate);
    }
}
