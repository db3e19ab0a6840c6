/*
 * Writes a day checkbox's state into the matching schedule row, then redraws that row and
 * re-evaluates the save state.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.jaldavia.shz.activity.TimeManageActivity;

import java.util.HashMap;

public class DayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final String key;
    final TimeManageActivity activity;
    final int index;

    public DayCheckedListener(TimeManageActivity activity, int index, String key) {
        this.activity = activity;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Index is both the row in timeList and the child position in timeListContainer, so the
        // two must stay in the same order.
        HashMap<String, Object> item = (HashMap<String, Object>) activity.timeList.get(index);
        item.put(key, isChecked);
        View dayItem = activity.timeListContainer.getChildAt(index);
        TimeManageActivity.updateDayItem(activity, dayItem, item);
        TimeManageActivity.refreshSaveState(activity);
    }
}
