/*
 * Adapter behind the detail's tab row. It reports the list's size, returns TabItems by position
 * and builds one centred TextView per cell.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

/**
 * The detail's tab row: one cell per tab with its name and count, the selected one in brand colour.
 */
public class TabAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept by reference, so changing a selection means updating its TabItems
     * and notifying the adapter.
     */
    private final List<TabItem> tabs;

    public TabAdapter(Context context, List<TabItem> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a tab when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other recycled view is ignored and a new TextView is
        // built.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TabItem tab = tabs.get(position);
        cell.setGravity(Gravity.CENTER);
        // The padding is 24 raw pixels at top and bottom, not dp.
        cell.setPadding(0, 24, 0, 24);
        // The name and count are joined by a space, so a tab named A with count 3 shows "A 3".
        cell.setText(tab.getTabName() + " " + tab.getCount());
        // Every property is set on each call, so a recycled cell loses its earlier colour and
        // text.
        cell.setTextColor(context.getResources().getColor(tab.isSelected() ? R.color.brand_b : R.color.grey_b));
        return cell;
    }
}
