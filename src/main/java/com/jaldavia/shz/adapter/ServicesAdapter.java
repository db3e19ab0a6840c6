package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ItemDetail2;

/**
 * The list of services: each row shows the provider, the service's title, its text and price.
 */
public class ServicesAdapter extends BaseAdapter {

    public List<ItemDetail2> itemList;
    private final LayoutInflater inflater;

    public ServicesAdapter(Activity activity, List itemList) {
        this.inflater = activity.getLayoutInflater();
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_service, parent, false);
        }
        ItemDetail2 item = itemList.get(position);
        ((TextView) view.findViewById(R.id.textNick)).setText(item.getUserName());
        ((TextView) view.findViewById(R.id.textTitle)).setText(item.getUserTag());
        ((TextView) view.findViewById(R.id.textDesc)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.textPrice)).setText(item.getPrice());
        return view;
    }
}
