/*
 * Returning true tells ExpandableListView that the group tap is handled, so its default expand or
 * collapse never runs and the groups stay as the screen set them.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.jaldavia.shz.activity.DevEnvSettingActivity;

/**
 * The groups stay expanded: a tap on a group header is consumed.
 */
public class ClusterGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DevEnvSettingActivity activity;

    public ClusterGroupClickListener(DevEnvSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
