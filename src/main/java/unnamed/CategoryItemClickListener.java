/*
 * On a tap in the fragment's list, takes that row's item from the adapter and navigates to its
 * detail route, using the fragment's current activity as context.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.fragment.CategoryFragment;

/**
 * Opens the tapped service's detail screen through the "services/<id>" route.
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    public CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be ItemSummary objects, or this cast fails; the row id from the
        // click is not used.
        ItemSummary item = (ItemSummary) parent.getItemAtPosition(position);
        Navigator.getInstance().navigate("services/" + item.getItemId(), fragment.getActivity());
    }
}
