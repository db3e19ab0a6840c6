/*
 * On a tap, joins every scope row of the ServiceDetail into one text and shows it in a dialog
 * whose single button only closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The scope block lists every scope row of the service in a dialog.
 */
public class ServiceScopeClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;

    public ServiceScopeClickListener(ServiceDetailWithFragmentActivity activity, ServiceDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        StringBuilder rows = new StringBuilder();
        for (ScopeItem item : detail.getItemScope()) {
            // Each row becomes its name, a full-width colon, its value and a newline; trim then
            // drops the last newline, and an empty scope list gives an empty message.
            rows.append(item.getName()).append("：").append(item.getValue()).append('\n');
        }
        new AlertDialog.Builder(activity).setMessage(rows.toString().trim()).setPositiveButton("确定", null).show();
    }
}
