/*
 * Opens the detail route for a tapped published item: the tapped position indexes the activity's
 * items list, and that item's id is appended to "detail/".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceListPublishActivity activity;

    public PublishItemClickListener(ServiceListPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into items, so adapter rows must line up one to
        // one with that list.
        ItemSummary item = activity.items.get(position);
        Navigator.getInstance().open("detail/" + item.getItemId());
    }
}
