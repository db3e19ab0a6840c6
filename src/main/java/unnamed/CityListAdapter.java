/*
 * Renders a mixed city list. Each item is either a single city entry, drawn as a header, button or
 * cell according to its type, or a list of entries, drawn as a grid of buttons by a nested
 * adapter. Each row view is tagged with a map that holds its layout kind under "type" and its view
 * holder under "holder". The view helpers reuse a recycled view only when that kind matches, and
 * inflate a new one otherwise. Taps from buttons, cells and nested grids all end at the one
 * listener set by setListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * Holds CityEntry objects and ArrayList<CityEntry> groups side by side; getView tells them
     * apart with instanceof.
     */
    ArrayList<?> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read only when a tap happens, so it can be set or replaced after rows are bound; while it is
     * null, taps on entries and grid buttons are ignored.
     */
    OnCityClickListener listener;

    public CityListAdapter(Context context, ArrayList<?> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (items.get(position) instanceof CityEntry){
            CityEntry item = (CityEntry)items.get(position);
            // Types 1, 2 and 3 map to header, button and cell; any other type returns the
            // convertView as passed, which may be null.
            switch (item.getType()){
                case 1:
                    view = bindCityItem(view, parent, item, position);
                    break;
                case 2:
                    view = bindButtonItem(view, parent, item, position);
                    break;
                case 3:
                    view = bindCellItem(view, parent, item, position);
                    break;
            }
        }else {
            // Any item that is not a CityEntry is taken to be a group of entries; any other object
            // would fail this cast.
            ArrayList<CityEntry> list = (ArrayList<CityEntry>) items.get(position);
            view = bindButtonList(view, parent, list, position);
        }
        return view;
    }

    private View bindCityItem(View convertView, ViewGroup parent, CityEntry item, int position) {
        View convertView1 = headerView(convertView, parent);
        // The holder comes out of the tag map that headerView guarantees is a type 1 map.
        HeaderHolder holder = (HeaderHolder)((HashMap)convertView1.getTag()).get("holder");
        holder.textView.setText(item.getName());
        return convertView1;
    }

    private View bindButtonItem(View convertView, ViewGroup parent, CityEntry item, int position) {
        View convertView1 = buttonView(convertView, parent);
        ButtonHolder holder = (ButtonHolder)((HashMap)convertView1.getTag()).get("holder");
        holder.button.setText(item.getName());
        holder.button.setOnClickListener(new CityItemClickListener(this, position));
        return convertView1;
    }

    private View bindCellItem(View convertView, ViewGroup parent, CityEntry item, int position) {
        View convertView1 = cellView(convertView, parent);
        ButtonHolder holder = (ButtonHolder)((HashMap)convertView1.getTag()).get("holder");
        holder.button.setText(item.getName());
        holder.button.setOnClickListener(new CityCellClickListener(this, position));
        return convertView1;
    }

    private View bindButtonList(View convertView, ViewGroup parent, ArrayList<CityEntry> item, int position) {
        View convertView1 = buttonListView(convertView, parent);
        ButtonListHolder holder = (ButtonListHolder) ((HashMap)convertView1.getTag()).get("holder");
        // A fresh nested adapter is built on each bind, so the grid shows the current group even
        // in a recycled row.
        ButtonListAdapter adapter = new ButtonListAdapter(context,item);
        holder.gridView.setAdapter(adapter);
        // Grid taps go through a forwarder that looks up this adapter's listener at the moment of
        // the tap.
        adapter.setListener(new CityListenerForwarder(this));
        return convertView1;
    }

    private View headerView(View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.city_header, parent, false);
            HeaderHolder holder = new HeaderHolder();
            holder.textView = (TextView) view.findViewById(R.id.cityItemHeader);
            HashMap map = new HashMap();
            map.put("type", 1);
            map.put("holder", holder);
            view.setTag(map);
        } else if ((int)((HashMap)view.getTag()).get("type") != 1) {
            view = headerView(null, parent);
        }
        return view;
    }

    private View buttonView(View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.city_button, parent, false);
            ButtonHolder holder = new ButtonHolder();
            holder.button = (Button) view.findViewById(R.id.cityButton);
            HashMap map = new HashMap();
            map.put("type", 2);
            map.put("holder", holder);
            view.setTag(map);
        } else if ((int)((HashMap)view.getTag()).get("type") != 2) {
            view = buttonView(null, parent);
        }
        return view;
    }

    private View cellView(View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.city_cell, parent, false);
            ButtonHolder holder = new ButtonHolder();
            holder.button = (Button) view.findViewById(R.id.cityButton);
            HashMap map = new HashMap();
            map.put("type", 3);
            map.put("holder", holder);
            view.setTag(map);
        } else if ((int)((HashMap)view.getTag()).get("type") != 3) {
            view = cellView(null, parent);
        }
        return view;
    }

    private View buttonListView(View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.city_button_list, parent, false);
            ButtonListHolder holder = new ButtonListHolder();
            holder.gridView = (GridView) view.findViewById(R.id.buttonList);
            HashMap map = new HashMap();
            // Type 4 marks a grid row so that it is never reused as one of the single-entry
            // layouts.
            map.put("type", 4);
            map.put("holder", holder);
            view.setTag(map);
        } else if ((int)((HashMap)view.getTag()).get("type") != 4) {
            view = buttonListView(null, parent);
        }
        return view;
    }

    /**
     * Callback for a tapped city entry, receiving the tapped view and its entry.
     */
    public interface OnCityClickListener {
        public void onCityClick(View view, CityEntry entry);
    }

    /**
     * Holders sit in the tag map next to the layout kind, so the bind methods skip findViewById
     * when a view is reused.
     */
    static class HeaderHolder {
        public TextView textView;
    }

    static class ButtonHolder {
        public Button button;
    }

    static class ButtonListHolder {
        public GridView gridView;
    }
}
