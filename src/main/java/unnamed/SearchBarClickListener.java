/*
 * Click handler that asks Navigator to open the route publish/cateSearch with no parameters, using
 * CateActivity as the starting context.
 */
package unnamed;

import android.view.View;

import com.kg.service.publish.activity.CateActivity;

/**
 * Opens the category search.
 */
public class SearchBarClickListener implements View.OnClickListener {
    final CateActivity activity;

    public SearchBarClickListener(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().open("publish/cateSearch", null, activity);
    }
}
