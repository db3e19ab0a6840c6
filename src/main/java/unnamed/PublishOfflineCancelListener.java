/*
 * Dialog button listener for the publish list screen; a click performs no action of its own and
 * leaves any effect to the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishOfflineCancelListener implements DialogInterface.OnClickListener {
    final ServiceListPublishActivity activity;

    public PublishOfflineCancelListener(ServiceListPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
