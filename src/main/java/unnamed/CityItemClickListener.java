/*
 * Forwards a tap on a button-style city row to the adapter's listener, if one is set, with the
 * entry at the position captured at bind time.
 */
package unnamed;

import android.view.View;

class CityItemClickListener implements View.OnClickListener
{
    final CityListAdapter owner;
    final int position;

    CityItemClickListener(CityListAdapter o, int pos)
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
