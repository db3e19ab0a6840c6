/*
 * Handles a date tap in the order time dialog. It records the tapped position as the selected
 * date, marks the view as selected and fills the dialog's grid with that date's hours.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.jaldavia.shz.activity.OrderActivity;
import com.jaldavia.shz.view.MyGridView;

import it.sephiroth.android.library.widget.AdapterView;

public class OrderSpecDialogItemClickListener implements AdapterView.c {

    final OrderActivity activity;
    final AlertDialog dialog;
    final MyGridView gridView;

    public OrderSpecDialogItemClickListener(OrderActivity activity, AlertDialog dialog, MyGridView gridView) {
        this.activity = activity;
        this.dialog = dialog;
        this.gridView = gridView;
    }

    @Override
    public void a(AdapterView<?> parent, View view, int position, long id) {
        // Only selectedDateIndex changes here; confirmedDateIndex is updated only when an enabled
        // hour is picked.
        activity.selectedDateIndex = position;
        view.setSelected(true);
        OrderActivity.showHourList(activity, dialog, gridView, activity.selectedDateIndex);
    }
}
