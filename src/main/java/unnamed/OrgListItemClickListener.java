/*
 * Item click handler for FamousOrgListActivity. It opens the tapped organisation's people through
 * OrgItemClickListener.sceneIntent, using the activity's organisation type id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kg.famous.activity.FamousOrgListActivity;

/**
 * An organisation opens its people; the footer is no organisation.
 */
public class OrgListItemClickListener implements AdapterView.OnItemClickListener {
    final FamousOrgListActivity activity;

    public OrgListItemClickListener(FamousOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object scene = parent.getItemAtPosition(position);
        // The footer, or a null item, is not a FamousScene, so tapping it does nothing.
        if (scene instanceof FamousScene) {
            activity.startActivity(OrgItemClickListener.sceneIntent(activity, FamousOrgListActivity.getOrgTypeId(activity), (FamousScene) scene));
        }
    }
}
