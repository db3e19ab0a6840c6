/*
 * Swaps one view for another on click: the first given view is set to GONE and the second to
 * VISIBLE. The fragment reference is stored but not read.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class SwitchViewsClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    final View hideTarget;
    final View showTarget;

    public SwitchViewsClickListener(HomeFragment fragment, View hideTarget, View showTarget) {
        this.fragment = fragment;
        this.hideTarget = hideTarget;
        this.showTarget = showTarget;
    }

    @Override
    public void onClick(View v) {
        hideTarget.setVisibility(View.GONE);
        showTarget.setVisibility(View.VISIBLE);
    }
}
