/*
 * Hides both given views, posts Visibility.GONE through EventPoster and stores the "guide_index"
 * string in AppConfig. Unlike SwitchViewsClickListener, the second view is hidden as well, not
 * shown.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class GuideDismissClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    final View hideTarget;
    final View showTarget;

    public GuideDismissClickListener(HomeFragment fragment, View hideTarget, View showTarget) {
        this.fragment = fragment;
        this.hideTarget = hideTarget;
        this.showTarget = showTarget;
    }

    @Override
    public void onClick(View v) {
        hideTarget.setVisibility(View.GONE);
        showTarget.setVisibility(View.GONE);
        EventPoster.postMessage(Visibility.GONE);
        AppConfig.getInstance().putString("guide_index","guide_index");
    }
}
