/*
 * Jumps the contacts list to the section for a letter tapped on the city sidebar.
 */
package unnamed;

import com.jaldavia.shz.activity.CoinContactsActivity;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySidebarScrollListener implements CitySidebarView.OnLetterChangedListener {

    final CoinContactsActivity activity;
    /**
     * Raw list whose entries are HashMaps, each holding an Integer under "position" that gives the
     * matching list row.
     */
    final ArrayList items;

    public CitySidebarScrollListener(CoinContactsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onLetterChanged(String letter, int position) {
        // The sidebar position indexes items directly; for example, position 3 maps to
        // items.get(3), and if its "position" is 12, the list selects row 12.
        HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);
        Integer index = (Integer) map.get("position");
        // A value of -1 means the letter has no row, so the list stays where it is.
        if (index != -1) {
            CoinContactsActivity.getListView(activity).setSelection(index);
        }
    }
}
