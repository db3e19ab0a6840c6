/*
 * Click handler that calls the fragment's static switchToMultiSku with the fragment it was built
 * with; it ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;

/**
 * The multi-SKU tab.
 */
public class MultiSkuClickListener implements View.OnClickListener {
    final PublishServiceSkuFragment fragment;

    public MultiSkuClickListener(PublishServiceSkuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PublishServiceSkuFragment.switchToMultiSku(fragment);
    }
}
