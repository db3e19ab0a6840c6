/*
 * Shows the share platforms of the publish screens and keeps at most one chosen. Tapping a
 * platform chooses it, and tapping the chosen one again clears it back to 0. Every tap redraws all
 * icons so only the chosen one appears selected. The publish screen reads the choice through
 * getSelectedShareType.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ShareIconItem;

/**
 * The share row of the publish screens: one platform can be chosen (a second tap clears it); the
 * post is shared there once it is published.
 */
public class DynamicShareIconAdapter extends RecyclerView.Adapter<DynamicShareIconAdapter.IconHolder> {

    /**
     * Indexed by the platform type, so types must run from 1 to 4. Slot 0 matches the "none" value
     * of selectedType.
     */
    private static final int[] NAMES = {0, R.string.share_wechat, R.string.share_moments, R.string.share_qq, R.string.share_qzone};

    private final Context context;
    private final List<ShareIconItem> items;
    /**
     * Type of the chosen platform, or 0 when none is chosen.
     */
    private int selectedType = 0;

    public DynamicShareIconAdapter(Context context, List<ShareIconItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The chosen platform's type, 0 when none is chosen. */
    public int getSelectedShareType() {
        return selectedType;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_share_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        final int type = items.get(position).getType();
        // The item's type selects its label from NAMES. A type outside 0 to 4 would fall outside
        // the array.
        holder.name.setText(NAMES[type]);
        // The selected state follows selectedType, so only the chosen icon looks selected.
        holder.name.setSelected(type == selectedType);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 2 chosen, tapping 2 gives 0 and tapping 3 gives 3.
                selectedType = selectedType == type ? 0 : type;
                // All rows are rebound so the previously chosen icon loses its selected look.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final TextView name;

        IconHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.shareIconName);
        }
    }
}
