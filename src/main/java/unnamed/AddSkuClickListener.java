/*
 * On a click, clones the first SKU of the draft's SKU list and appends the clone as a new row in
 * the publishing fragment's list.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;
import com.kg.http.model.ServiceRenderDo;

/**
 * Adds an empty SKU row to the multi-SKU list: the fields of the draft's first SKU, shown with
 * their hints only.
 */
public class AddSkuClickListener implements View.OnClickListener {
    final PublishServiceSkuFragment fragment;
    final ServiceRenderDo data;

    public AddSkuClickListener(PublishServiceSkuFragment fragment, ServiceRenderDo data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The first SKU is the template for every added row, so the SKU list must not be empty
        // when this runs.
        PublishServiceSkuFragment.appendSkuRow(fragment, data.getSkus().getSkuList().get(0).clone(), true);
    }
}
