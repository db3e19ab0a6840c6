/*
 * Shows the pay ways from a server JSON array. Only deductions (type 3) show a switch and make the
 * row clickable. The switch's checked state always comes from "selected" on each bind, so it
 * changes only when new data is bound. Row clicks go through PaywayClickListener and switch
 * touches through PaywayTouchListener. Both hold this adapter, and a change reaches the screen
 * through onSwitchListener, which setOnPaywayChangeListener builds from the listener given to it.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaldavia.shz.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PaywayClickListener;
import unnamed.PaywayTouchListener;

/**
 * Pay ways as the server lists them ({type, payway, name, desc, selected}). A way of type 3 (a
 * deduction: balance, M-coins) has a switch: tapping the row reports the switch as it stands, and
 * the switch itself only moves when the server's answer is shown again.
 */
public class InnerPaywayAdapter extends BaseAdapter {

    public interface OnSwitchListener {
        void onSwitch(int position, int checked);
    }

    /** A way chosen: its type and its id (0 to turn a deduction off). */
    public interface OnPaywayChangeListener {
        void onPaywayChanged(int orderType, int wayId);
    }

    public static class ViewHolder {
        public TextView name;
        public TextView desc;
        public CompoundButton switchPoint;
    }

    static final int TYPE_DEDUCTION = 3;

    /**
     * Null until setOnPaywayChangeListener is called.
     */
    public OnSwitchListener onSwitchListener;

    private final LayoutInflater inflater;
    private JSONArray payways;

    public InnerPaywayAdapter(Context context, JSONArray payways) {
        this.inflater = LayoutInflater.from(context);
        this.payways = payways;
    }

    /**
     * Replaces the array without redrawing. Rows change only once the list is told the data
     * changed.
     */
    public void setData(JSONArray payways) {
        this.payways = payways;
    }

    /** A tap on a deduction turns it off when on, on when off. */
    public void setOnPaywayChangeListener(final OnPaywayChangeListener listener) {
        onSwitchListener = new OnSwitchListener() {
            @Override
            public void onSwitch(int position, int checked) {
                JSONObject way = payways.optJSONObject(position);
                // Reports the current state so the request flips it. For example, way {type 3,
                // payway 5} with the switch off (0) gives (3, 5), and with it on (1) gives (3, 0).
                listener.onPaywayChanged(way.optInt("type"), checked == 1 ? 0 : way.optInt("payway"));
            }
        };
    }

    @Override
    public int getCount() {
        return payways.length();
    }

    @Override
    public Object getItem(int position) {
        return payways.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_inner_payway, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.payway_name);
            holder.desc = (TextView) view.findViewById(R.id.payway_desc);
            holder.switchPoint = (CompoundButton) view.findViewById(R.id.payway_switch);
            // The touch listener is set once, when the row is inflated. Recycled rows keep it and
            // get only their data rebound.
            holder.switchPoint.setOnTouchListener(new PaywayTouchListener(this));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JSONObject way = payways.optJSONObject(position);
        holder.name.setText(way.optString("name"));
        holder.desc.setText(way.optString("desc"));
        boolean deduction = way.optInt("type") == TYPE_DEDUCTION;
        holder.switchPoint.setVisibility(deduction ? View.VISIBLE : View.GONE);
        // Always set from the data, not left from the user's touch, so the switch shows only what
        // the server says.
        holder.switchPoint.setChecked(way.optInt("selected") == 1);
        // Non-deduction rows drop any click listener from a recycled deduction row and stop being
        // clickable.
        view.setOnClickListener(deduction ? new PaywayClickListener(this, position, holder) : null);
        view.setClickable(deduction);
        return view;
    }
}
