/*
 * Binds CityInfo addresses into a list with a create row at position 0, a label row at position 1
 * and one row per address after that. getView picks the row kind by position and passes the
 * recycled view to one of three builders. Each builder tags its view with a HashMap whose "type"
 * entry shows later calls whether a recycled view can be reused.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressListAdapter extends BaseAdapter {

	/**
	 * Reported to the list as the number of row kinds; the rows themselves are told apart by the
	 * TYPE_ value stored in each view's tag.
	 */
	private static final int VIEW_TYPE_COUNT = 3; // view的种类的个数
	int TYPE_CREATE = 1;
	int TYPE_LABEL = 2;
	int TYPE_ITEM = 3;
	private Context context;
	/**
	 * Raw list whose elements are cast to CityInfo when an address row is bound.
	 */
	private ArrayList addresses; // 地址
	private LayoutInflater inflater;

	public AddressListAdapter(Context context, ArrayList addresses) {
		this.context = context;
		this.addresses = addresses;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		// With no addresses only the create row is shown; otherwise the create and label rows come
		// first, so 3 addresses give 5 rows.
		return addresses.size() == 0 ? 1 : addresses.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) { // 第一个为创建地址
			convertView = getCreateView(convertView, parent);
		} else if (position == 1) { // 第二个为标签
			convertView = getLabelView(convertView, parent);
		} else { // 第三个为收货地址的列表
			convertView = getItemView(convertView, parent);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> tag = (HashMap<String, Object>) convertView
					.getTag();

			// The create and label rows come before the addresses, so position 4 reads the address
			// at index 2.
			CityInfo ci = (CityInfo) addresses.get(position - 2);
			AddressViewHolder holder = (AddressViewHolder) tag.get("holder");
			String content = ci.getContactorName() + " "
					+ ci.getContactorPhone() + "\n";
			content += ci.getAddressName();
			holder.addressText.setText(content);
			// Every address row is drawn with the unchecked icon; this adapter keeps no selection.
			holder.radioIcon.setText(context.getResources().getString(
					R.string.icon_checkbox_normal));
			// The row's 修改 opens the address in AddressChangeActivity; the list reloads on its
			// result as after a create (request 11).
			final Bundle extras = new Bundle();
			// The bundle is built on each bind and captured by the click listener below, so a
			// recycled row always opens the address it currently shows.
			extras.putInt("addressId", ci.getAddressId());
			extras.putString("contactorName", ci.getContactorName());
			extras.putString("contactorPhone", ci.getContactorPhone());
			extras.putString("addressName", ci.getAddressName());
			extras.putString("cityCode", ci.getCityCode());
			convertView.findViewById(R.id.textAddressEdit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stored context is cast to Activity here, so the adapter must be built
					// with an Activity for this click to work.
					Navigator.getInstance().openForResult("addresses/change", extras, 11, (Activity) context);
				}
			});
		}
		return convertView;
	}

	private View getCreateView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_item_create,
					parent, false);
			TextView iconLeft = (TextView) convertView.findViewById(R.id.icon);
			TextView iconRight = (TextView) convertView
					.findViewById(R.id.iconRight);
			iconLeft.setTypeface(AppConfig.getInstance().getIconTypeface());
			iconRight.setTypeface(AppConfig.getInstance().getIconTypeface());
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("type", TYPE_CREATE);
			convertView.setTag(tag);
		} else {
			HashMap<String, Object> tag = (HashMap<String, Object>) convertView
					.getTag();
			int type = (Integer) tag.get("type");
			// A recycled view of another kind is not reused; calling again with null inflates and
			// tags a fresh create row.
			if (type != TYPE_CREATE) {
				convertView = getCreateView(null, parent);
			}
		}
		return convertView;
	}

	private View getLabelView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_item_label,
					parent, false);
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("type", TYPE_LABEL);
			convertView.setTag(tag);
		} else {
			HashMap<String, Object> tag = (HashMap<String, Object>) convertView
					.getTag();
			int type = (Integer) tag.get("type");
			if (type != TYPE_LABEL) {
				convertView = getLabelView(null, parent);
			}
		}
		return convertView;
	}

	private View getItemView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.address_item, parent, false);
			AddressViewHolder holder = new AddressViewHolder();
			holder.addressText = (TextView) convertView
					.findViewById(R.id.textAddressContent);
			holder.radioIcon = (TextView) convertView
					.findViewById(R.id.textRadioIcon);
			holder.radioIcon.setTypeface(AppConfig.getInstance().getIconTypeface());
			HashMap<String, Object> tag = new HashMap<String, Object>();
			tag.put("holder", holder);
			tag.put("type", TYPE_ITEM);
			convertView.setTag(tag);
		} else {
			HashMap<String, Object> tag = (HashMap<String, Object>) convertView
					.getTag();
			int type = (Integer) tag.get("type");
			// A recycled view that is not an address row is replaced, so the holder lookup in
			// getView always finds a holder.
			if (type != TYPE_ITEM) {
				convertView = getItemView(null, parent);
			}
		}
		return convertView;
	}

	/**
	 * Caches the two text views of an address row so rebinding skips findViewById.
	 */
	static class AddressViewHolder {
		public TextView addressText;
		public TextView radioIcon;
	}
}
