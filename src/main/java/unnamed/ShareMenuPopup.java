/*
 * Inflates the given layout, finds its share_menu_list and fills it with the text of each
 * ShareMenuItem; click handling is passed straight to that list.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar's drop-down menu (share, search, home, report), a list in a popup window.
 */
public class ShareMenuPopup extends android.widget.PopupWindow {
    private final ListView list;
    private final Context context;

    public ShareMenuPopup(Context context, int layoutRes, int width) {
        // A height of -2 is WRAP_CONTENT, and true makes the popup focusable, so it takes input
        // while it is shown.
        super(LayoutInflater.from(context).inflate(layoutRes, null), width, -2, true);
        this.context = context;
        list = (ListView) getContentView().findViewById(R.id.share_menu_list);
        // Color 0 is fully transparent, so only the inflated layout is seen.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItems(List<ShareMenuItem> items) {
        List<String> labels = new ArrayList<>();
        for (ShareMenuItem item : items) {
            labels.add(item.getText());
        }
        // Rows show only their labels, in the order given, which is the position order that the
        // click listener relies on.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return list;
    }
}
