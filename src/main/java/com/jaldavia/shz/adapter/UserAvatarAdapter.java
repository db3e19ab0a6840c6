/*
 * Creates square SimpleDraweeView cells for a RecyclerView and binds each to one UserAvatarModel's
 * avatar address. The holder keeps only the view, so binding is a single image-URI call.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.UserAvatarModel;

/**
 * A horizontal strip of user avatars.
 */
public class UserAvatarAdapter extends RecyclerView.Adapter<UserAvatarAdapter.ViewHolder> {
    final Context context;
    final List<UserAvatarModel> items;

    public UserAvatarAdapter(Context context, List<UserAvatarModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 28dp converted to pixels and truncated, e.g. 28 × 2.0 density gives 56px.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String avatar = items.get(position).avatar;
        // An empty or null address sets a null URI, which clears any avatar a recycled cell still
        // showed.
        holder.avatar.setImageURI(TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;

        ViewHolder(SimpleDraweeView avatar) {
            super(avatar);
            this.avatar = avatar;
        }
    }
}
