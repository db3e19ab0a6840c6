/*
 * Forwards the tap, with its view, to the review-complete screen's own handler; the listener holds
 * nothing but that screen and leaves the navigation to the handler.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceCommentCompleteActivity;

/**
 * "查看详情": the published service's page.
 */
public class CheckDetailClickListener implements View.OnClickListener {
    final ServiceCommentCompleteActivity activity;

    public CheckDetailClickListener(ServiceCommentCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handlerCheckServiceDetail(v);
    }
}
