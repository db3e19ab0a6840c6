/*
 * Click handler for retrying a failed notification load. Like the refresh listener, it just calls
 * NotificationActivity.reload on its activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.NotificationActivity;

public class NotificationRetryClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    public NotificationRetryClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationActivity.reload(this.activity);
    }
}
