/*
 * Shows a list of city entries as one button per row. A new row view is inflated with its holder
 * in the tag, or a recycled one is reused. Each button's tap goes through a per-position click
 * listener to the listener given to setListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jaldavia.shz.R;

import java.util.ArrayList;

public class ButtonListAdapter extends BaseAdapter {

    ArrayList<CityEntry> items;
    CityListAdapter.OnCityClickListener listener;
    private Context context;
    LayoutInflater inflater;

    public ButtonListAdapter(Context context, ArrayList<CityEntry> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(CityListAdapter.OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityEntry entry = items.get(position);
        ButtonListItemHolder holder;
        View view;
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and searched with findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.city_button_list_item, parent, false);
            Button button = (Button) view.findViewById(R.id.cityButton);
            holder = new ButtonListItemHolder();
            holder.button = button;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ButtonListItemHolder) view.getTag();
        }
        holder.button.setText(entry.getName());
        // A new listener is bound on every call, so a recycled button reports its current position
        // rather than the one it was first built for.
        holder.button.setOnClickListener(new ButtonListItemClickListener(this, position));
        return view;
    }

    static class ButtonListItemHolder {
        public Button button;
    }
}
