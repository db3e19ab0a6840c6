/*
 * Passes taps from a nested button grid up to the outer city adapter's current listener, and does
 * nothing when none is set.
 */
package unnamed;

import android.view.View;

class CityListenerForwarder implements CityListAdapter.OnCityClickListener
{
    final CityListAdapter owner;

    CityListenerForwarder(CityListAdapter o)
    {
        this.owner = o;
    }

    @Override
    public void onCityClick(View view, CityEntry item) {
        if (owner.listener != null) {
            owner.listener.onCityClick(view, item);
        }
    }
}
