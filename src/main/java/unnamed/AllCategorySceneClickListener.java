/*
 * When a scene row on the left is tapped, marks it selected in the scene adapter and shows that
 * scene's child categories, together with its id, on the right.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.AllCategoryActivity;

/**
 * A scene on the left is selected and its categories fill the right.
 */
public class AllCategorySceneClickListener implements AdapterView.OnItemClickListener {
    final AllCategoryActivity activity;

    public AllCategorySceneClickListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AllCategoryActivity.getSceneAdapter(activity).setSelectedPosition(position);
        // position indexes the activity's category list directly, so that list and the adapter
        // must keep the same order.
        ServiceCategory scene = (ServiceCategory) AllCategoryActivity.getCategoryList(activity).get(position);
        AllCategoryActivity.applyServiceCates(activity, scene.getChildren(), scene.getCatId());
    }
}
