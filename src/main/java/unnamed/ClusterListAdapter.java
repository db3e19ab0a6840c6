/*
 * Adapter behind the developer cluster list: three fixed groups whose names come from GROUP_NAMES
 * and whose rows come from the matching ClusterGroups list. Each row view shows the cluster name
 * over its domain, with a check mark taken from Cluster.isChecked. Other code therefore changes
 * the selection by flipping flags and calling notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * The groups def, dev and pre, each row a cluster's name and domain, the checked one marked.
 */
public class ClusterListAdapter extends BaseExpandableListAdapter {
    /**
     * The order must match the switch in group(): index 0 reads def, 1 dev and 2 pre.
     */
    private static final String[] GROUP_NAMES = {"def", "dev", "pre"};

    private final LayoutInflater inflater;
    private ClusterGroups clusterGroups;

    private ClusterListAdapter(Context context, ClusterGroups clusterGroups) {
        this.inflater = LayoutInflater.from(context);
        this.clusterGroups = clusterGroups;
    }

    public static ClusterListAdapter create(Context context, ClusterGroups clusterGroups) {
        return new ClusterListAdapter(context, clusterGroups);
    }

    /**
     * Swaps the data without notifying the view; the list shows the new groups only after
     * notifyDataSetChanged.
     */
    public void setClusterGroups(ClusterGroups clusterGroups) {
        this.clusterGroups = clusterGroups;
    }

    /**
     * Any position other than 0 or 1 falls through to pre. clusterGroups must be non-null here.
     */
    private List<Cluster> group(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return clusterGroups.getDef();
            case 1:
                return clusterGroups.getDev();
            default:
                return clusterGroups.getPre();
        }
    }

    @Override
    public int getGroupCount() {
        return GROUP_NAMES.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Cluster> clusters = group(groupPosition);
        // A null group list counts as zero rows, so a group missing from the answer shows only its
        // header.
        return clusters == null ? 0 : clusters.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return GROUP_NAMES[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check: this is only reached for positions counted by getChildrenCount.
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data is swapped.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given; the cast holds because the platform layout's
        // root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(GROUP_NAMES[groupPosition]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_checked, parent, false));
        Cluster cluster = group(groupPosition).get(childPosition);
        // A cluster "a" with domain "b" shows as two lines, "a" then "b".
        view.setText(cluster.getCluster() + "\n" + cluster.getDomain());
        view.setChecked(cluster.isChecked());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows must be selectable for the child click listener to receive taps.
        return true;
    }
}
