/*
 * Forwards every click on its view to SelectPositionActivity.handleClick for the activity it was
 * built with, and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SelectPositionActivity;

public class PositionClickListener implements View.OnClickListener {
    final SelectPositionActivity activity;

    public PositionClickListener(SelectPositionActivity selectPositionActivity) {
        activity = selectPositionActivity;
    }

    @Override
    public void onClick(View v) {
        SelectPositionActivity.handleClick(activity);
    }
}
