/*
 * Handles a tap in the detail screen's title bar menu by row position after closing the menu; the
 * anchor view given at construction is where the share bottom menu opens.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * Rows of the title bar menu in order: share, search, home, report. Each closes the menu first.
 */
public class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final View anchor;

    public ShareMenuItemClickListener(ServiceDetailWithFragmentActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed first for every tapped row, including positions that have no case.
        ServiceDetailWithFragmentActivity.getShareMenu(activity).dismiss();
        // The position, not ShareMenuItem.type, picks the action, so the menu rows must stay in
        // this order; a fifth row would only close the menu.
        switch (position) {
            case 0:
                ServiceDetailWithFragmentActivity.openBottomMenu(activity, anchor);
                break;
            case 1:
                Navigator.getInstance().navigate("search", activity);
                break;
            case 2:
                Navigator.getInstance().navigate("main", activity);
                break;
            case 3:
                ServiceDetailWithFragmentActivity.openReportActivity(activity);
                break;
        }
    }
}
