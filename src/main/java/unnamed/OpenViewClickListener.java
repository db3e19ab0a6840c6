/*
 * Runs in a fixed order when the guide's open control is tapped. It logs, stores the flag, starts
 * sign-in from the activity so no new-task flag is added, then finishes so Back does not return to
 * the guide.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.GuidePageActivity;

/**
 * The guide's open button: logs the guide event for the page shown, records that the guide was
 * passed, and goes on to sign-in with "main" to follow, as later starts do.
 */
public class OpenViewClickListener implements View.OnClickListener {

    final GuidePageActivity activity;

    public OpenViewClickListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getCurrentItem is zero-based, so the third page is logged as "3".
        GuidePageActivity.logGuideEventFor(activity, String.valueOf(activity.guideViewPager.getCurrentItem() + 1));
        AppConfig.getInstance().put("passed_guide_page", true);
        Bundle extras = new Bundle();
        extras.putString("action", "main");
        Navigator.getInstance().open("signin", extras, activity);
        activity.finish();
    }
}
