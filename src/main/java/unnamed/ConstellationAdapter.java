/*
 * Lists constellation rows, each a map whose "date", "name" and "icon" strings fill three text
 * views. Rows are recycled through a holder stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstellationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Declared with a wildcard, but the only assignment is the constructor's list of string maps,
     * which getView casts back.
     */
    private ArrayList<?> items;
    private Context context;

    public ConstellationAdapter(Context context, ArrayList<HashMap<String, String>> items){
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // A single row layout, so any recycled view fits any position.
        return 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstellationHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_item_constellation, parent, false);
            TextView dateView = (TextView) view.findViewById(R.id.date);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView iconView = (TextView) view.findViewById(R.id.icon);
            // The icon typeface is set once, when the view is inflated; recycled views keep it, so
            // each bind only changes text.
            iconView.setTypeface(AppConfig.getInstance().getIconTypeface());
            holder = new ConstellationHolder();
            holder.dateView = dateView;
            holder.nameView = nameView;
            holder.iconView = iconView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ConstellationHolder) view.getTag();
        }
        HashMap<String, String> map = (HashMap<String, String>) items.get(position);
        holder.dateView.setText(map.get("date"));
        holder.nameView.setText(map.get("name"));
        // The "icon" value is drawn with the icon typeface set at inflation.
        holder.iconView.setText(map.get("icon"));
        return view;
    }

    static class ConstellationHolder{
        public TextView dateView;
        public TextView nameView;
        public TextView iconView;
    }
}
