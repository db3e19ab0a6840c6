/*
 * Opens a post's detail route on a tap; each listener is bound to one DynamicItem and to the
 * adapter whose context starts the navigation.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

/**
 * A tapped post opens its detail.
 */
public class ItemClickListener implements View.OnClickListener {

    final ProfileDynamicListAdapter adapter;
    final DynamicItem item;

    public ItemClickListener(ProfileDynamicListAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A feed id of 42 gives the route "dynamicDetail/42"; the null second argument is passed
        // on as is.
        Navigator.getInstance().open("dynamicDetail/" + item.getFeedId(), null, ProfileDynamicListAdapter.getContext(adapter));
    }
}
