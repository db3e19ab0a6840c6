/*
 * Shows PoiInfo places as title and address rows, can mark one row as selected, and reports taps
 * through OnLocationSelectedListener. setItems copies the given list into the adapter's own list
 * and refreshes it. When a listener is set, each bind attaches a LocationItemClickListener that
 * carries the row position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.SelectPositionActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {
   
    private List<PoiInfo> items = new ArrayList<PoiInfo>();
    private boolean showSelected = false;   //是否为选择模式
    /**
     * Drawn only while showSelected is true; defaults to the first row.
     */
    private int selectedPosition = 0;       //被选中的对象
    private Context context;
    OnLocationSelectedListener listener;    //监听函数
    
    public static interface OnLocationSelectedListener {
        public void onSelected(PoiInfo locationItem);
    }
    
    public LocationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getLocationItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {  
            // Inflated from the application context with no parent; rows are reused without a
            // holder and views are looked up on each bind.
            convertView = LayoutInflater.from(SHZApplication.getInstance())
                    .inflate(R.layout.shz_location_hint_item, null);
        }
        PoiInfo locationItem = items.get(position);
        TextView titleText = (TextView) convertView.findViewById(R.id.addressTitle);    //地址
        if (titleText != null) {
            // Only inside SelectPositionActivity is the first item shown as the current location,
            // with a prefix.
            if (position == 0 && context instanceof SelectPositionActivity) {   //第一项为当前位置
                titleText.setText("[当前]" + locationItem.getName());   //当前地址
            } else
                titleText.setText(locationItem.getName());  //位置
        }
        TextView descText = (TextView) convertView.findViewById(R.id.addressDesc); //地址描述
        if (descText != null) {
            descText.setText(locationItem.getAddress());    
        }
        // Recycled rows keep the click handler from their last bind, so a listener set later
        // reaches only rows bound after that.
        if (listener != null) {
            convertView.setOnClickListener(new LocationItemClickListener(this, position));
        }
        View selectedIcon = convertView.findViewById(R.id.icon_address_selected);
        if (this.showSelected && this.selectedPosition == position) {   //被选中
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.GONE);      //不可见
        }
        return convertView;
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PoiInfo> items) {
        this.items.clear();
        // The items are copied, so later changes to the caller's list do not appear until setItems
        // is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public PoiInfo getLocationItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Neither this setter nor setSelectedPosition refreshes the list; call notifyDataSetChanged
     * for the change to appear.
     */
    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
}
