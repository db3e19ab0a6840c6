/*
 * Lists the services a post can be linked to, each with picture and title. The service whose id
 * matches the one given to setItemId shows its chosen marker. Rows only reflect a newly set id
 * once the list redraws them.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.BindServiceItem;

/**
 * The services a post can be linked to; the one whose id is set shows as chosen.
 */
public class DynamicBindServiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<BindServiceItem> items;
    /**
     * Id of the chosen service. While it is null, no row shows as chosen.
     */
    private String itemId;

    public DynamicBindServiceAdapter(Context context, List<BindServiceItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dynamic_bind_service, parent, false);
        BindServiceItem item = items.get(position);
        // No picture is set when the URL is empty.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            ((SimpleDraweeView) row.findViewById(R.id.bindServiceImage)).setImageURI(Uri.parse(item.getPicUrl()));
        }
        ((TextView) row.findViewById(R.id.bindServiceTitle)).setText(item.getTitle());
        // The comparison calls equals on the item's own id, so every item must have a non-null id.
        // The stored id may be null.
        row.findViewById(R.id.bindServiceChosen).setVisibility(item.getItemId().equals(itemId) ? View.VISIBLE : View.GONE);
        return row;
    }
}
