/*
 * Handles an hour tap in the order time dialog. An enabled slot is recorded as the chosen hour,
 * the pending date becomes the confirmed date, the time text shows selectedDateText and the hour,
 * and the dialog closes. A disabled slot is only deselected, and the dialog stays open.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.OrderActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderTimeSlotClickListener implements AdapterView.OnItemClickListener{

    final OrderActivity activity;
    final ArrayList items;
    final AlertDialog dialog;

    public OrderTimeSlotClickListener(OrderActivity activity, ArrayList items, AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int timeSlotIndex, long id) {
        if (view.isEnabled()) {
            view.setSelected(true);
            // items holds maps with an "hour" entry, the same shape OrderDetailCallback builds for
            // each hourList.
            HashMap<String, Object> item = (HashMap<String, Object>) items.get(timeSlotIndex);
            activity.selectedHourIndex = timeSlotIndex;
            activity.confirmedDateIndex = activity.selectedDateIndex;
            activity.selectedHour = (String)item.get("hour");
            activity.textTime.setText(activity.selectedDateText + " " + activity.selectedHour);
            dialog.dismiss();
        }else {
            view.setSelected(false);
        }
    }
}
