/*
 * Adapts a list of service categories to a grid, one TextView per category showing its name. The
 * list is kept as given, not copied, so changes made to it by the owner show once the adapter is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.kg.http.model.ServiceCateDo;

import java.util.List;

/**
 * The grid of a scene's service categories.
 */
public class CateGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceCateDo> cates;

    public CateGridAdapter(Context context, List<ServiceCateDo> cates) {
        this.context = context;
        this.cates = cates;
    }

    @Override
    public int getCount() {
        return cates.size();
    }

    @Override
    public ServiceCateDo getItem(int position) {
        return cates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only points at the same category while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced; the item_publish_cate
        // layout's root must be a TextView, or this cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_publish_cate, parent, false));
        view.setText(getItem(position).getCatName());
        return view;
    }
}
