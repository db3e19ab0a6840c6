/*
 * Feeds a RecyclerView with tabs built in code, one centred TextView per category, and remembers
 * one selected position. Selecting does not redraw by itself: a caller sets the position and then
 * notifies the adapter, and a tap only reports its position to the callback.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The horizontal category bar: one tab per category, the selected one marked; a tap goes to the
 * callback with its position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public static final int DEFAULT_TYPE = 0;

    private final Context context;
    private final List<CategoryInfo> categories;
    /**
     * Starts at 0, so the first tab shows as selected until told otherwise; a position outside the
     * list marks no tab.
     */
    private int selectedPosition;
    private CategoryAdapterCallback callback;

    public CategoryAdapter(Context context, List<CategoryInfo> categories, int type) {
        this.context = context;
        this.categories = categories;
    }

    public void setCallback(CategoryAdapterCallback callback) {
        this.callback = callback;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 12dp on each side, converted to pixels, is the only space added around the text, since
        // the width wraps the content; the height fills the bar.
        view.setPadding(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(categories.get(position).getCatName());
        view.setSelected(position == selectedPosition);
        // Both the selected state and the colour are set on every bind, so a recycled view never
        // keeps the mark of the tab it showed before.
        view.setTextColor(position == selectedPosition ? 0xffE64340 : 0xff333333);
        view.setOnClickListener(v -> {
            if (callback != null) {
                // The position is read at tap time rather than captured at bind time, so it
                // matches the holder's current place; with no callback set the tap does nothing.
                callback.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds nothing but the TextView itself, reached later through itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
