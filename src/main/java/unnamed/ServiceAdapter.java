/*
 * Adapts two JSON arrays into one list of service rows: the services first, then the nearby
 * services. Each bound row shows tag, content and price. It forwards a tap on the row and a tap on
 * its manage control to the optional callback. The manage control is visible only while gezhu is
 * true.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

/**
 * The square's service rows: the services, then the nearby ones; a tap on a row goes to the
 * callback, and so does the owner's manage control on each row.
 */
public class ServiceAdapter extends BaseAdapter {
    private final Context context;
    public final JSONArray services;
    public final JSONArray nearServices;
    /**
     * Read each time a row is bound, so a change takes effect only on rows bound after it.
     */
    private boolean gezhu;
    private ServiceAdapterCallback callback;

    public ServiceAdapter(Context context, JSONArray services, JSONArray nearServices) {
        this.context = context;
        this.services = services;
        this.nearServices = nearServices;
    }

    public void setGezhu(boolean gezhu) {
        this.gezhu = gezhu;
    }

    public void setCallback(ServiceAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Positions 0 to services.size()-1 belong to services, and the rest belong to
        // nearServices.
        return services.size() + nearServices.size();
    }

    @Override
    public JSONObject getItem(int position) {
        // Example: with 3 services and 2 nearby ones, position 4 maps to nearServices index 1.
        return position < services.size() ? services.getJSONObject(position) : nearServices.getJSONObject(position - services.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its text and both listeners set again, so no row keeps the previous
        // item's handlers.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_square_service, parent, false);
        final JSONObject item = getItem(position);
        ((TextView) view.findViewById(R.id.square_service_tag)).setText(item.getString("tag"));
        ((TextView) view.findViewById(R.id.square_service_content)).setText(item.getString("content"));
        ((TextView) view.findViewById(R.id.square_service_price)).setText("¥" + item.getString("price"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so setCallback still applies to rows bound
                // earlier. Without a callback the tap is ignored.
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
        View manage = view.findViewById(R.id.square_service_manage);
        // Only the square's owner manages its entries.
        manage.setVisibility(gezhu ? View.VISIBLE : View.GONE);
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onManageClick(v, item);
                }
            }
        });
        return view;
    }
}
