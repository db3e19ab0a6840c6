/*
 * Forwards the tap, with the tapped view, to
 * ServiceCommentCompleteActivity.continuePublishService; the listener keeps no state besides the
 * activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceCommentCompleteActivity;

/**
 * "继续发布": publishing another service.
 */
public class ContinuePublishClickListener implements View.OnClickListener {
    final ServiceCommentCompleteActivity activity;

    public ContinuePublishClickListener(ServiceCommentCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.continuePublishService(v);
    }
}
