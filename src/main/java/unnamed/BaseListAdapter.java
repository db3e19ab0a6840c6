/*
 * Implements the holder pattern for list adapters. For a new row, getView creates a holder and
 * stores it in the row's tag; for a recycled row, it reuses the holder from the tag. In both cases
 * it then calls bindView. Subclasses supply only createViewHolder and bindView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items whose rows keep their views in a holder: subclasses make
 * the holder of a new row and bind an item into it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * The views of one row; the row is itemView.
     */
    public static class BaseViewHolder {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    protected abstract BaseViewHolder createViewHolder(ViewGroup parent);

    protected abstract void bindView(BaseViewHolder viewHolder, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent);
            holder.itemView.setTag(holder);
        } else {
            // A recycled row must have been made by this adapter, since its tag is cast back to
            // the holder that was set above.
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return holder.itemView;
    }
}
