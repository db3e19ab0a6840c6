/*
 * Forwards a tap in the category grid to CateActivity.pickCategory with the tapped position; the
 * tapped view and the row id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.service.publish.activity.CateActivity;

/**
 * A tapped category asks for confirmation in the category dialog.
 */
public class CateItemClickListener implements AdapterView.OnItemClickListener {
    final CateActivity activity;

    public CateItemClickListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CateActivity.pickCategory(activity, position);
    }
}
