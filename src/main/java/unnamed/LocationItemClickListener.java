/*
 * Forwards a click on a location row to the adapter's selection listener, passing the PoiInfo at
 * the row's stored position.
 */
package unnamed;

import android.view.View;

class LocationItemClickListener implements View.OnClickListener {
    final int position;
    final LocationListAdapter adapter;
    
    LocationItemClickListener(LocationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LocationListAdapter.OnLocationSelectedListener  locationListener = adapter.listener;
        locationListener.onSelected(adapter.getLocationItem(position));
    }
}
