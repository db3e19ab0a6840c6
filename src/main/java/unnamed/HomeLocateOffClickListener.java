/*
 * A click handler on the home page that decides on every click. After the user turns location on
 * in settings, the same control reloads nearby services instead of reopening the settings.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class HomeLocateOffClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public HomeLocateOffClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reloads nearby services only when location is enabled. Otherwise the user is sent to
        // location settings.
        if (AppConfig.isLocationEnabled(fragment.getActivity())) {
            HomeFragment.refreshNearServices(fragment);
        } else {
            AppConfig.openLocationSettings(fragment.getActivity());
        }
    }
}
