/*
 * Forwards the tapped row's position to ProfessionPopup.select; rows match the popup's professions
 * list because setProfessions builds both in the same order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A profession row of the popup selects it.
 */
public class ProfessionItemClickListener implements AdapterView.OnItemClickListener {
    final ProfessionPopup popup;

    public ProfessionItemClickListener(ProfessionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.select(position);
    }
}
