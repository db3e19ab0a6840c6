/*
 * Item click handler for the paid-service picker. The tapped service becomes the fragment's
 * current item, and its id is given to the adapter, which is then redrawn against the new id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPaidServiceFragment;

/**
 * A tapped service becomes the chosen one.
 */
public class PaidServiceItemClickListener implements AdapterView.OnItemClickListener {

    final PublishBindMyPaidServiceFragment fragment;

    public PaidServiceItemClickListener(PublishBindMyPaidServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's item list directly. The list view must have no
        // header rows, or positions would be shifted.
        BindServiceItem item = PublishBindMyPaidServiceFragment.getItems(fragment).get(position);
        fragment.currentItem = item;
        PublishBindMyPaidServiceFragment.getAdapter(fragment).setItemId(item.getItemId());
        PublishBindMyPaidServiceFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
