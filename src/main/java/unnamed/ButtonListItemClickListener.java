/*
 * Reports a tap on a city button to the adapter's listener, passing the entry at the position
 * captured when the row was bound.
 */
package unnamed;

import android.view.View;

class ButtonListItemClickListener implements View.OnClickListener
{
    final ButtonListAdapter owner;
    final int position;

    ButtonListItemClickListener(ButtonListAdapter o, int position)
    {
        this.owner = o;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onCityClick(view, owner.items.get(position));
    }
}
