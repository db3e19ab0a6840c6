/*
 * Lists reward users from the fourth entry onward, so each position is offset by three into the
 * backing list and the displayed ranks start at TOP.4. Each row shows a rank label and an avatar,
 * taken from the user's URL or else a default built from user ID and gender. It also shows the
 * name in an optional color, the formatted amount and a click listener tied to the user.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageUrlUtil;
import unnamed.LiveRankClickListener;
import unnamed.RewardUser;

public class LiveRankDetailListAdapter extends BaseAdapter {

    private List<RewardUser> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Integer.MAX_VALUE means no color was set; any other value is a color resource ID, resolved
     * in getView through getResources().getColor.
     */
    private int nameColor = Integer.MAX_VALUE;

    static class LiveRankHolder {
        @Bind(R.id.rootView)
        View rootView;

        @Bind(R.id.rankCount)
        FontTextView rankCount;

        @Bind(R.id.imageAvatar)
        SimpleDraweeView imageAvatar;

        @Bind(R.id.name)
        FontTextView name;

        @Bind(R.id.moneyCount)
        FontTextView moneyCount;

        @Bind(R.id.cost_income)
        TextView cost_income;

        public LiveRankHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public LiveRankDetailListAdapter(Context context, List<RewardUser> items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNameColor(int color){
        this.nameColor = color;
    }

    /**
     * With five users, positions 0 and 1 map to items 3 and 4; with three or fewer users it
     * returns null.
     */
    public RewardUser getUser(int position){
        return items.size() > 3 ? items.get(position + 3) : null;
    }

    @Override
    public int getCount() {
        // Matches getUser: five users give a count of 2 and three or fewer give 0, so getView
        // never receives a null user.
        return items.size() > 3 ? items.size() - 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int mode = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardUser liveUser = getUser(position);
        LiveRankHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_live_rank_detail_list, parent, false);
            holder = new LiveRankHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LiveRankHolder) convertView.getTag();
        }
        // A mode of 1 labels the amount as income (收入); any other value labels it as spending
        // (消费).
        if(mode == 1)
            holder.cost_income.setText("收入");
        else
            holder.cost_income.setText("消费");

        // Ranks below ten get two trailing spaces: position 0 shows "TOP.4  " and position 6 shows
        // "TOP.10".
        if(position + 4 < 10)
            holder.rankCount.setText("TOP." + (position + 4) + "  ");
        else
            holder.rankCount.setText("TOP." + (position + 4));
        String gender = liveUser.getGender();
        ViewGroup.LayoutParams avatarParams = holder.imageAvatar.getLayoutParams();
        String viewAvatar = liveUser.getUserAvatar();
        // The literal string "null" is treated like a missing URL.
        if (!TextUtils.isEmpty(viewAvatar) && !viewAvatar.equals("null")) {
            // 展示头像
            Uri icon = Uri.parse(ImageUrlUtil.getImageUrl(viewAvatar, avatarParams.width));
            holder.imageAvatar.setImageURI(icon);
        } else {
            // 展示默认头像
            Uri defaultIcon = ImageUrlUtil.getDefaultAvatar(context, String.valueOf(liveUser.getUserId()), gender);
            holder.imageAvatar.setImageURI(defaultIcon);
        }
        holder.rootView.setOnClickListener(new LiveRankClickListener(LiveRankDetailListAdapter.this, liveUser));
        holder.name.setText(liveUser.getUserName());
        // With no color set, a recycled row keeps whatever text color it already had.
        if(nameColor != Integer.MAX_VALUE){
            holder.name.setTextColor(context.getResources().getColor(nameColor));
        }
        holder.moneyCount.setText(DensityUtils.formatAmount(liveUser.getAmount()));
        return convertView;
    }
}
