/*
 * Lists tip strings as numbered rows, each sized to the screen width less a margin. getView
 * inflates a row only when no recycled view is passed in, sets its width once, and caches a
 * ViewHolder in the tag. It then writes the one-based number and the tip text.
 */
package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import java.util.List;

import unnamed.AppConfig;

public class SquareGezhuTipAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    List<String> tipList;
    Context context;

    /**
     * context must be an Activity, because getView casts it to read the display size; datas may be
     * null, and getCount then reports zero.
     */
    public SquareGezhuTipAdapter(Context context, List<String> datas) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tipList = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tipList == null ? 0 : tipList.size();
    }

    @Override
    public Object getItem(int i) {
        return tipList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_square_gezhu_tip, viewGroup, false);

            // Item width: screen width minus a margin of 20 on each side
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // Example: with outSize.x of 1080 and dpToPx returning 60 for 20, width is 1080 - 60 *
            // 2 = 960.
            int width = (int)(outSize.x - AppConfig.dpToPx(20.0f, context) * 2.0f);

            // Layout params exist here because inflate was given the parent with attachToRoot
            // false; recycled views keep this width.
            view.getLayoutParams().width = width;
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        String item = tipList.get(pos);
        holder.num.setText("" + (pos + 1));

        // Clearing on an empty tip keeps a recycled row from showing the previous tip.
        if (TextUtils.isEmpty(item)) {
            holder.content.setText("");
        } else {
            holder.content.setText(item);
        }
        return view;
    }

    static class ViewHolder {

        @Bind(R.id.num) TextView num;
        @Bind(R.id.content) TextView content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
