/*
 * Turns a list of OrderDetail into order rows, inflating item_order_list only when no recycled row
 * is passed and filling the title, nick, price, status and picture on every bind. setOrders swaps
 * in a whole new list and redraws. getCount and getItem read whichever list is current, so that
 * list must never be null. A row's click opens the order bound to that row at the moment it was
 * last filled.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

/**
 * The rows of the order list: the service, the other side, the price and the status. A row opens
 * the order's detail (route orderdetail/:orderNo).
 */
public class OrderListAdapter extends BaseAdapter {
    final Activity activity;
    List<OrderDetail> orders;

    /** The order list's rows; the order search (OrderSearchResultActivity) shows the same rows. */
    public OrderListAdapter(Activity activity, List<OrderDetail> orders) {
        this.activity = activity;
        // The caller's list is stored as it is, not copied, so the caller's later changes show
        // here after notifyDataSetChanged.
        this.orders = orders;
    }

    public void setOrders(List<OrderDetail> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so every field below is set again and no value from
        // an earlier order remains.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_order_list, parent, false);
        }
        final OrderDetail order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.order_item_title)).setText(order.getTitle());
        ((TextView) convertView.findViewById(R.id.order_item_nick)).setText(order.getUserNick());
        ((TextView) convertView.findViewById(R.id.order_item_price)).setText("¥" + order.getAmount());
        ((TextView) convertView.findViewById(R.id.order_item_status)).setText(order.getStatusText());
        // TextUtils.isEmpty covers both null and "". In either case the picture is reset to null
        // so a recycled row drops its previous image.
        if (!TextUtils.isEmpty(order.getItemImage())) {
            ((SimpleDraweeView) convertView.findViewById(R.id.order_item_image)).setImageURI(Uri.parse(order.getItemImage()));
        } else {
            ((SimpleDraweeView) convertView.findViewById(R.id.order_item_image)).setImageURI((Uri) null);
        }
        // The listener is replaced on each bind and captures this position's order. With order
        // number N, the route is "orderdetail/N".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().navigate("orderdetail/" + order.getOrderNo(), activity);
            }
        });
        return convertView;
    }
}
