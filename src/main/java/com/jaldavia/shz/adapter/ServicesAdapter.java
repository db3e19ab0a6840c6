package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

import butterknife.ButterKnife;
import unnamed.ItemDetail2;
import unnamed.ServiceInfoClickListener;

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

    /**
     * Appends a further page of items.
     */
    public void addItems(List items) {
        itemList.addAll(items);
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
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_service, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ItemDetail2 item = itemList.get(position);
        holder.userName.setText(item.getUserName());
        holder.tag.setText(item.getUserTag());
        holder.content.setText(item.getContent());
        holder.price.setText(item.getPrice());
        holder.cellServiceInfo.setOnClickListener(new ServiceInfoClickListener(this, position));
        return view;
    }

    /**
     * The views of one service row, bound by ServicesAdapter$ViewHolder$$ViewBinder.
     */
    public static class ViewHolder {
        public ImageView userAvatar;
        public TextView userName;
        public TextView tag;
        public TextView textStatus;
        public TextView content;
        public TextView price;
        public TextView textViewCount;
        public TextView btnFavIcon;
        public TextView btnFavLabel;
        public TextView btnReplyIcon;
        public TextView btnReplyLabel;
        public TextView btnShareIcon;
        public TextView iconGender;
        public View buttonChat;
        public View imageList;
        public ImageView imageSingle;
        public View cellFav;
        public View cellReply;
        public View cellShare;
        public GridView gridViewUsers;
        public View cellViewUsers;
        public View buttonSeeAD;
        public View cellServiceInfo;
        public View cellServiceUser;
        public ImageView imageAD;
        public View zmGroup;
        public TextView zmValue;
        public TextView pointSupport;
    }
}
