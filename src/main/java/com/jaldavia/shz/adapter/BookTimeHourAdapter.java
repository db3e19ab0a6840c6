/*
 * Lists selectable booking hours, one row per HashMap holding an hour label string under hour and
 * an Integer flag under enabled. isEnabled and getView both read that flag, so a disabled hour
 * shows its disabled marker and cannot be picked.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BookTimeHourAdapter extends BaseAdapter {
    /**
     * Held by reference. Every map needs both keys, since a missing enabled value fails when its
     * null is cast to int.
     */
    private ArrayList<HashMap> mData;
    LayoutInflater mInflater;
    private Context mContext;

    public BookTimeHourAdapter(Context c, ArrayList<HashMap> data) {
        mContext = c;
        mData = data;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Only a flag of 1 makes the row selectable. The list checks this before it dispatches a click
     * on the row.
     */
    @Override
    public boolean isEnabled(int position) {
        HashMap map = mData.get(position);
        return ((int) map.get("enabled") == 1) ? true : false;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled through a ViewHolder stored as the tag, so the child views are looked
        // up only once per inflated row.
        View v = convertView;
        ViewHolder holder;

        if (convertView == null) {
            v = mInflater.inflate(R.layout.view_select_hour, viewGroup, false);
            TextView hour = (TextView) v.findViewById(R.id.hour);
            TextView disabled = (TextView) v.findViewById(R.id.disabled);

            holder = new ViewHolder();
            holder.hour = hour;
            holder.disabled = disabled;
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        HashMap data = mData.get(i);
        holder.hour.setText((String) data.get("hour"));

        // Both the marker visibility and the row's enabled state are set in each branch, because a
        // recycled row may still carry the other state.
        if ((int) data.get("enabled") == 0) {
            holder.disabled.setVisibility(View.VISIBLE);
            v.setEnabled(false);

        } else {
            holder.disabled.setVisibility(View.GONE);
            v.setEnabled(true);
        }

        return v;
    }


    static class ViewHolder {
        public TextView hour;
        public TextView disabled;
    }
}
