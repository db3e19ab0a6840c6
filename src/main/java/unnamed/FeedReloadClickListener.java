/*
 * Click handler behind the check-result error view. It hides that view before asking the activity
 * to load the post again, so a second failure can show the view afresh.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.TimelineCheckResultActivity;

/**
 * A tap on the error view asks for the post again.
 */
public class FeedReloadClickListener implements View.OnClickListener {

    final TimelineCheckResultActivity activity;

    public FeedReloadClickListener(TimelineCheckResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorServerView();
        TimelineCheckResultActivity.loadFeedFor(activity);
    }
}
