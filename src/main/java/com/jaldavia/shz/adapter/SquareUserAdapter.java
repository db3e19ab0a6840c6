/*
 * Shows users as a row of equal-width tiles in a RecyclerView. The constructor measures the screen
 * width once. onCreateViewHolder divides that width by the item count to size each inflated tile.
 * onBindViewHolder then fills the tile's avatar, gender icon, name and optional level badge from
 * the item at that position. The list is stored as passed, so a later change in its size affects
 * only holders created afterwards. The context must be an Activity, because the constructor casts
 * it to reach the window manager.
 */
package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.AppSession;
import unnamed.AvatarClickListener;
import unnamed.UserListData;
import unnamed.CollectionUtils;
import unnamed.ScreenUtils;
import unnamed.ImageUrlUtils;

public class SquareUserAdapter extends RecyclerView.Adapter<SquareUserAdapter.ViewHolder> {

    List<UserListData.UserItem> items;
    private LayoutInflater inflater;
    Context context;
    /**
     * Width available to the whole row, in pixels; each tile gets an equal share of it.
     */
    int itemWidth;

    public SquareUserAdapter(Context context, List<UserListData.UserItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        // Screen width minus 60dp of horizontal margins
        Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        itemWidth = size.x;
        itemWidth -= AppSession.dpToPx(60, context);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public SquareUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the tile's size is set explicitly below.
        View v = inflater.inflate(R.layout.item_square_home_user, null);
        int width = itemWidth;
        if (CollectionUtils.isNotEmpty(items))
        {
            // Integer division: 900px over 3 items gives 300px per tile, and any remainder is
            // dropped. An empty list keeps the full width and skips dividing by zero.
            width /= items.size();
        }
        v.setLayoutParams(new AbsListView.LayoutParams(width, ScreenUtils.dpToPx(context,90)));
        SquareUserAdapter.ViewHolder viewHolder = new SquareUserAdapter.ViewHolder(v);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(SquareUserAdapter.ViewHolder holder, int position) {
        UserListData.UserItem item = items.get(position);

        holder.nickView.setText(item.getName());
        String sex = item.getSex();
        // Clears the text as well as hiding the icon, so a recycled holder does not show the
        // previous user's gender.
        if (TextUtils.isEmpty(sex))
        {
            holder.iconGender.setVisibility(View.GONE);
            holder.iconGender.setText("");
        } else {
            holder.iconGender.setVisibility(View.VISIBLE);
            // Only "woman" or "F" get the female icon and colour; any other non-empty value gets
            // the male one.
            if (sex.equals("woman") || sex.equals("F"))
            {
                holder.iconGender.setText(context.getResources().getString(R.string.icon_female));
                holder.iconGender.setTextColor(context.getResources().getColor(R.color.color_icon_female));
            } else {
                holder.iconGender.setText(context.getResources().getString(R.string.icon_male));
                holder.iconGender.setTextColor(context.getResources().getColor(R.color.color_icon_male));
            }
        }
        // The avatar's layout width decides the size requested for the resized image.
        ViewGroup.LayoutParams layoutParams = (holder).avatar.getLayoutParams();

        if (TextUtils.isEmpty(item.getAvatarUrl()))
        {
            holder.avatar.setImageURI(null);
        } else {
            Uri uri = Uri.parse(ImageUrlUtils.getResizedUrl(item.getAvatarUrl(), layoutParams.width));
            holder.avatar.setImageURI(uri);
        }

        // Emptied on every bind because holders are reused; without this, badges from earlier
        // users would pile up.
        holder.jobsViewGroup.removeAllViews();
        if (TextUtils.isEmpty(item.getLevelName()))
        {
            holder.jobsViewGroup.setVisibility(View.GONE);
        } else {
            // At most one badge is added per bind, and its picture is hidden when the item has no
            // level picture.
            View itemView = inflater.inflate(R.layout.item_dynamic_user_job, null);
            SimpleDraweeView avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            TextView title = (TextView) itemView.findViewById(R.id.title);

            if (TextUtils.isEmpty(item.getLevelPic()))
            {
                avatar.setImageURI(null);
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setImageURI(Uri.parse(item.getLevelPic()));
                avatar.setVisibility(View.VISIBLE);
            }
            title.setText(item.getLevelName());

            holder.jobsViewGroup.addView(itemView);
            holder.jobsViewGroup.setVisibility(View.VISIBLE);
        }

        (holder).avatar.setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public int getItemCount() {
        // Should match the count used for tile widths in onCreateViewHolder, or the tiles will not
        // fill the row exactly.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.iconGender)
        TextView iconGender;
        @Bind(R.id.nickView)
        TextView nickView;
        @Bind(R.id.jobsViewGroup)
        LinearLayout jobsViewGroup;

        public ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the view before any bind call reads them.
            ButterKnife.bind(this, view);
        }
    }

}
