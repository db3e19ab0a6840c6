/*
 * Shows a numbered list of qualification checks from a fastjson array, one row per object. getView
 * reuses row views and keeps a ViewHolder in each view's tag. It fills the row from the object's
 * "desc", "tips" and "passed" keys, and colours the status label by whether the check passed.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

public class SquareApplyQualificationAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    JSONArray jsonItems;
    Context context;

    /**
     * The array is kept by reference, and getCount has no null check, so datas must not be null.
     */
    public SquareApplyQualificationAdapter(Context context, JSONArray datas) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.jsonItems = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return jsonItems.size();
    }

    @Override
    public Object getItem(int i) {
        return jsonItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_square_create_square_qualification, viewGroup, false);
            // The holder is made only when a row is inflated; recycled views reuse the one already
            // in their tag.
            view.setTag(new ViewHolder(view));
        }
        JSONObject item = jsonItems.getJSONObject(pos);
        ViewHolder holder = (ViewHolder) view.getTag();

        // Numbering is one-based: position 0 shows "1".
        holder.num.setText("" + (pos + 1));
        holder.content.setText(item.getString("desc"));

        String tip = item.getString("tips");
        // A null or empty tip clears the field, so a recycled row never keeps the previous item's
        // tip.
        if (TextUtils.isEmpty(tip)) {
            holder.tip.setText("");
        } else {
            holder.tip.setText(tip);
        }
        // Both branches set text and colour, so a recycled row never keeps the previous item's
        // status or colour.
        if (item.getBoolean("passed")) {
            holder.desc.setText("满足");
            holder.desc.setTextColor(context.getResources().getColor(R.color.grey_j));
        } else {
            holder.desc.setText("不满足");
            holder.desc.setTextColor(context.getResources().getColor(R.color.brand_b));
        }
        return view;
    }

    static class ViewHolder {

        @Bind(R.id.num) TextView num;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.tip) TextView tip;
        @Bind(R.id.desc) TextView desc;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
