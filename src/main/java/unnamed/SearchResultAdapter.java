/*
 * Shows each found ServiceCateDo as its name in a row of item_publish_cate, using
 * BaseListAdapter's inflater and view holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.kg.http.model.ServiceCateDo;

import java.util.List;

/**
 * The grid of categories a category search found.
 */
public class SearchResultAdapter extends BaseListAdapter<ServiceCateDo> {

    public SearchResultAdapter(Context context, List<ServiceCateDo> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent) {
        // The layout's root must be a TextView, because bindView casts itemView to it.
        return new BaseViewHolder(inflater.inflate(R.layout.item_publish_cate, parent, false));
    }

    @Override
    protected void bindView(BaseViewHolder viewHolder, int position) {
        ((TextView) viewHolder.itemView).setText(getItem(position).getCatName());
    }
}
