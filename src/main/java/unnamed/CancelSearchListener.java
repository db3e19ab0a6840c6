/*
 * Closes the category search by finishing its activity, which returns to the screen beneath it.
 */
package unnamed;

import android.view.View;

import com.kg.service.publish.activity.CateSearchActivity;

/**
 * The action bar's "取消": leaves the category search.
 */
public class CancelSearchListener implements View.OnClickListener {
    final CateSearchActivity activity;

    public CancelSearchListener(CateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
