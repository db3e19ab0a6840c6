/*
 * Scrolls the city list to the matching row when the sidebar letter changes.
 */
package unnamed;

import com.jaldavia.shz.activity.PickCityActivity;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySidebarListener implements CitySidebarView.OnLetterChangedListener {

    final PickCityActivity activity;
    final ArrayList cities;

    public CitySidebarListener(PickCityActivity activity, ArrayList cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public void onLetterChanged(String letter, int count) {
        // count is used as the index into cities, whose entries are maps holding a list position;
        // a position of -1 leaves the list where it is.
        HashMap<String, Object> detail = (HashMap<String, Object>) cities.get(count);
        int position = (Integer) detail.get("position");
        if (position != -1) PickCityActivity.getCityListView(activity).setSelection(position);
    }
}
