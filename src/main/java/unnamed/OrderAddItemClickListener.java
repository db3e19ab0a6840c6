/*
 * Item click handler that looks up the entry at the clicked position in the activity's item list
 * and passes it to OrderAddActivity.selectItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.OrderAddActivity;

public class OrderAddItemClickListener implements AdapterView.OnItemClickListener {

    final OrderAddActivity activity;

    public OrderAddItemClickListener(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list entries must be Strings, or this cast throws.
        OrderAddActivity.selectItem(activity, (String) OrderAddActivity.getItemList(activity).get(position));
    }
}
