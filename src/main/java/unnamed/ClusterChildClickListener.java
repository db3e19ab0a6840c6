/*
 * Keeps a single checked cluster across all groups. The activity stores the selected one, so only
 * the previous selection needs unchecking before the tapped child is stored and checked.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.jaldavia.shz.activity.DevEnvSettingActivity;

/**
 * A tapped cluster becomes the selected one and the only one checked.
 */
public class ClusterChildClickListener implements ExpandableListView.OnChildClickListener {
    final DevEnvSettingActivity activity;

    public ClusterChildClickListener(DevEnvSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ClusterListAdapter adapter = DevEnvSettingActivity.getClusterAdapter(activity);
        Cluster previous = DevEnvSettingActivity.getSelectedCluster(activity);
        // Null on the first tap, when nothing is selected yet.
        if (previous != null) {
            previous.setChecked(false);
        }
        // setSelectedCluster returns the cluster just stored, which lets the check be set in one
        // chain. notifyDataSetChanged then redraws both rows, and returning true marks the click
        // as handled.
        DevEnvSettingActivity.setSelectedCluster(activity, (Cluster) adapter.getChild(groupPosition, childPosition)).setChecked(true);
        adapter.notifyDataSetChanged();
        return true;
    }
}
