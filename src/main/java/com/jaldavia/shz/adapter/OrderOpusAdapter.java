/*
 * Shows a list of image URLs in a RecyclerView, one image view per item. Binding sizes each URL to
 * the image view's layout width. It clears the image when the URL is null or the sized URL comes
 * back empty, and it attaches a click listener built from the adapter and the position.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ImageUrlUtil;
import unnamed.OrderOpusClickListener;

public class OrderOpusAdapter extends RecyclerView.Adapter<OrderOpusAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    Context context;
    private LayoutInflater inflater;
    public OnItemClickListener listener;

    List<String> imageUrls;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrderOpusAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
       this.imageUrls = imageUrls;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached here; the RecyclerView
        // attaches it later.
        View view = inflater.inflate(R.layout.item_order_opus_img, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = imageUrls.get(position);
        // Setting null in the else branch clears a recycled holder's previous image instead of
        // leaving it visible.
        if (url != null && !TextUtils.isEmpty(ImageUrlUtil.getImageUrl(url,holder.img.getLayoutParams().width))) {
            holder.img.setImageURI(Uri.parse(ImageUrlUtil.getImageUrl(url, holder.img.getLayoutParams().width)));
        } else
            holder.img.setImageURI(null);
        // The position is captured at bind time, so the listener keeps that value until the item
        // is bound again.
        holder.img.setOnClickListener(new OrderOpusClickListener(this, position));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
