/*
 * Handles the location result for StarFragment. A fix is stored on fragment.location and a failure
 * leaves that field alone, but both paths request the shops at most once per wait.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * The fix the star page waited for: the shops near it are asked for (without one, for the square
 * alone).
 */
public class StarLocationCallback implements LocationHelper.LocationCallback {
    final StarFragment fragment;

    public StarLocationCallback(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSuccess(GeoPoint geoPoint) {
        fragment.location = geoPoint;
        done();
    }

    @Override
    public void onLocationFailed() {
        done();
    }

    private void done() {
        // The flag is cleared before the request, so a later location result does not request the
        // shops again.
        if (StarFragment.isWaitingForLocation(fragment)) {
            StarFragment.setWaitingForLocation(fragment, false);
            // After a failure this is whatever the fragment already held, which may be an earlier
            // fix or null.
            StarFragment.accessRequestShops(fragment, fragment.location);
        }
    }
}
