/*
 * Forwards a tap on a cell-style city row to the adapter's listener, if one is set, passing the
 * entry at the bound position.
 */
package unnamed;

import android.view.View;

class CityCellClickListener implements View.OnClickListener
{
    final CityListAdapter owner;
    final int position;

    CityCellClickListener(CityListAdapter o, int pos)
    {
        this.owner = o;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onCityClick(view, (CityEntry)owner.items.get(position));
        }
    }
}
