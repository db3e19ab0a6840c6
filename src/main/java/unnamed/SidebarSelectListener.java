/*
 * Moves PickKuaidiActivity's list when a sidebar letter is chosen. The index i selects an entry of
 * the given list, and that entry's "position" value is the list row to show.
 */
package unnamed;

import com.jaldavia.shz.activity.PickKuaidiActivity;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;
import java.util.HashMap;

public class SidebarSelectListener implements CitySidebarView.OnLetterChangedListener
{
    final PickKuaidiActivity activity;
    final ArrayList list;

    public SidebarSelectListener(PickKuaidiActivity pickkuaidiactivity, ArrayList arraylist)
    {
        activity = pickkuaidiactivity;
        list = arraylist;
    }

    @Override
    public void onLetterChanged(String s, int i)
    {
        // i must be a valid index into list. A position of -1 leaves the list where it is.
        int j = ((Integer)((HashMap)list.get(i)).get("position")).intValue();
        if(j != -1)
            PickKuaidiActivity.getListView(activity).setSelection(j);
    }
}
