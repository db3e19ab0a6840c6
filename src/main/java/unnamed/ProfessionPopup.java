/*
 * PopupWindow whose content is a plain ListView. setProfessions fills it with names, and a row tap
 * goes through ProfessionItemClickListener to select, which closes the popup and passes the
 * Profession at that index to the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The professions of a square's stars; picking one hands it to the select listener.
 */
public class ProfessionPopup extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(Profession profession);
    }

    final ListView listView;
    /**
     * Starts empty, so select never meets a null list; setProfessions replaces this reference
     * rather than copying the list.
     */
    List<Profession> professions = new ArrayList<>();
    OnSelectListener selectListener;

    public ProfessionPopup(Activity activity) {
        // The true argument makes the popup focusable, so while it is shown it takes touches and
        // the back key.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView();
        listView.setOnItemClickListener(new ProfessionItemClickListener(this));
        setOutsideTouchable(true);
    }

    public void setProfessions(List<Profession> professions) {
        this.professions = professions;
        List<String> names = new ArrayList<>();
        for (Profession p : professions) {
            names.add(p.getName());
        }
        // Names are added in list order, so row n shows professions.get(n), which select relies
        // on.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void select(int position) {
        // Dismiss runs first, so the dismiss listener fires before onSelect.
        dismiss();
        if (selectListener != null) {
            selectListener.onSelect(professions.get(position));
        }
    }
}
