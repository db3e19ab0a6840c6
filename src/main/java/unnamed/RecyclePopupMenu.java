/*
 * A focusable popup window whose content is inflated from the given layout; setItems turns the
 * items into text labels for its list, and setOnItemClickListener forwards taps on them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's drop-down menu: its items (icon and text) in a list in a popup window.
 */
public class RecyclePopupMenu extends android.widget.PopupWindow {
    private final ListView list;
    private final Context context;

    public RecyclePopupMenu(Context context, int layoutRes) {
        // -2 is WRAP_CONTENT for both width and height, and true makes the window focusable.
        super(LayoutInflater.from(context).inflate(layoutRes, null), -2, -2, true);
        this.context = context;
        // The inflated layout must contain a ListView with the id recycle_menu_list.
        list = (ListView) getContentView().findViewById(R.id.recycle_menu_list);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setItems(List<PopupItem> items) {
        List<String> labels = new ArrayList<>();
        for (PopupItem item : items) {
            // Each label is the string for iconRes, then a space, then the text.
            labels.add(context.getString(item.iconRes) + " " + item.text);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }
}
