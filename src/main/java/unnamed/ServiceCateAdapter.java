/*
 * Shows the service categories of one scene as single TextView rows. A tap starts
 * SearchCategoryResActivity with the scene's id parsed as a long and the tapped category's name as
 * the title. The scene id comes from setCategoryId, not from the tapped category, so every row of
 * a list opens with the same sceneId.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchCategoryResActivity;
import com.kg.http.model.ServiceCateDo;

import java.util.List;

/**
 * The categories of the selected scene; a tap opens the services of that category, searched inside
 * its scene.
 */
public class ServiceCateAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceCateDo> cates;
    /**
     * Must hold decimal digits before any row is tapped: Long.parseLong throws
     * NumberFormatException on null or non-numeric text.
     */
    private String categoryId;

    public ServiceCateAdapter(Context context, List<ServiceCateDo> cates) {
        this.context = context;
        this.cates = cates;
    }

    /** The scene the listed categories belong to. */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated row layout must be a TextView itself, since the whole row is cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_service_cate, parent, false));
        final ServiceCateDo cate = getItem(position);
        view.setText(cate.getCatName());
        // The listener is set again on every bind, so a recycled row opens its current category.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchCategoryResActivity.class);
                // Example: a categoryId of "12" is sent as the long 12L, while sceneTitle is the
                // tapped category's name.
                intent.putExtra("sceneId", Long.parseLong(categoryId));
                intent.putExtra("sceneTitle", cate.getCatName());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
