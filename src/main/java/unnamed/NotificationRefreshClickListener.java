/*
 * Click handler that restarts the notification list by calling NotificationActivity.reload on the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.NotificationActivity;

public class NotificationRefreshClickListener implements View.OnClickListener{

    final NotificationActivity activity;

    public NotificationRefreshClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationActivity.reload(this.activity);
    }

}
