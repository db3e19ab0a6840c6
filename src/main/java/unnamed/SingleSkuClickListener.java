/*
 * Click handler that switches PublishServiceSkuFragment to single-SKU mode by passing the fragment
 * to its static switchToSingleSku.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;

/**
 * The single-SKU tab.
 */
public class SingleSkuClickListener implements View.OnClickListener {
    final PublishServiceSkuFragment fragment;

    public SingleSkuClickListener(PublishServiceSkuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PublishServiceSkuFragment.switchToSingleSku(fragment);
    }
}
