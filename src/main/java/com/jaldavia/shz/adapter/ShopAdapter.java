/*
 * Feeds a list of Shop rows to an AdapterView. Each row shows the shop's image, name, order count,
 * the sign and size of its sell-count change, its distance, and a horizontal strip of server
 * avatars. getView reuses a recycled row whose plain tag holds a ViewHolder, or inflates and tags
 * a new one, then fills the views. bindServerList turns the shop's servers into avatar models for
 * a nested UserAvatarAdapter. Clicks on the row root go to a ShopClickListener built from this
 * adapter and the shop.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

import java.util.LinkedList;
import java.util.List;

import unnamed.AdapterListener;
import unnamed.CollectionUtils;
import unnamed.Shop;
import unnamed.ShopClickListener;
import unnamed.UserAvatarModel;

public class ShopAdapter extends BaseAdapter {
    private static final String TAG = "StoreAdapter";
    /**
     * Upper bound on avatars shown per shop; bindServerList trims the list to this many.
     */
    private final int maxAvatarCount = 6;

    LayoutInflater inflater;
    List<Shop> shops;
    Context context;
    AdapterListener listener;

    public ShopAdapter(Context context, List<Shop> shops) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.shops = shops;
        this.context = context;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @Bind(R.id.rootView)
        ViewGroup rootView;
        @Bind(R.id.shopImage)
        SimpleDraweeView shopImage;
        @Bind(R.id.shopNameView)
        TextView storeNameView;
        @Bind(R.id.sellCountView)
        TextView sellCountView;
        @Bind(R.id.userCountDynamic)
        View userCountDynamic;
        @Bind(R.id.userIncCount)
        TextView userIncCount;
        @Bind(R.id.userCountIncStatus)
        IconTextView userCountIncStatus;
        @Bind(R.id.avatar_recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.distanceView)
        TextView distanceView;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return getShop(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Shop getShop(int position) {
        return shops.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Shop shop = shops.get(position);
        View itemView = convertView;

        ViewHolder holder = null;
        // A recycled view with a plain tag is taken to hold this adapter's ViewHolder. A view
        // without one is replaced by a newly inflated row.
        if (itemView != null && itemView.getTag() != null) {
            holder = (ViewHolder) itemView.getTag();
        } else {
            itemView = inflater.inflate(R.layout.item_shop, parent, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        }
        if (TextUtils.isEmpty(shop.getPic())) {
            holder.shopImage.setImageURI(null);
        } else {
            holder.shopImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(shop.getPic());
            holder.shopImage.setImageURI(uri);
        }

        holder.storeNameView.setText(shop.getName());
        holder.sellCountView.setText(String.format("%s 约单数", shop.getSellCount()));
        // The sign of the increment picks the icon. A positive value shows the increase icon and a
        // negative one the decrease icon, both with the change group visible; zero clears the icon
        // and hides the group.
        if (shop.getSellCountIncrement() > 0) {
            holder.userCountIncStatus.setText(context.getResources().getString(R.string.icon_increase));
            holder.userCountDynamic.setVisibility(View.VISIBLE);
        } else if (shop.getSellCountIncrement() < 0) {
            holder.userCountIncStatus.setText(context.getResources().getString(R.string.icon_decrease));
            holder.userCountDynamic.setVisibility(View.VISIBLE);
        } else {
            holder.userCountIncStatus.setText("");
            holder.userCountDynamic.setVisibility(View.GONE);
        }
        // The text is an opening parenthesis followed by the increment, so an increment of 3 gives
        // "(3" and -2 gives "(-2".
        holder.userIncCount.setText(String.format("(%s", shop.getSellCountIncrement()));
        bindServerList(holder.recyclerView, shop.getServerList());

        holder.distanceView.setText(String.format("[%s]", shop.getDistance()));
        holder.rootView.setOnClickListener(new ShopClickListener(this, shop));
        return itemView;
    }

    public void bindServerList(RecyclerView recyclerView, List<Shop.ShopServer> serverList) {
        // The RecyclerView comes from a possibly reused row, so its child views are cleared before
        // it is hidden or given a new adapter.
        recyclerView.removeAllViews();
        if (CollectionUtils.isEmpty(serverList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            List<UserAvatarModel> avatarModels = new LinkedList<>();
            for (Shop.ShopServer server : serverList) {
                UserAvatarModel model = new UserAvatarModel(server.getUserId(), server.getUserAvatar());
                avatarModels.add(model);
            }
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            // A new horizontal LinearLayoutManager and a new adapter are set on every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // subList keeps at most maxAvatarCount models, so nine servers yield the first six in
            // list order. The result is a view over avatarModels, which is built fresh on each
            // call.
            List<UserAvatarModel> items = avatarModels.subList(0, Math.min(maxAvatarCount, avatarModels.size()));
            UserAvatarAdapter adapter = new UserAvatarAdapter(context, items);
            recyclerView.setAdapter(adapter);
        }
    }
}
