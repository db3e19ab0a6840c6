/*
 * Binds a list of fund records to list rows, one row per record, showing its comment, a signed and
 * coloured amount, the balance after it and its date. The adapter holds one list: setItems
 * replaces it, appendItems adds to whichever list it holds, and getCount and getView both read it
 * by position. Rows are recycled through a holder kept as each view's tag. The unit suffix shown
 * after every amount is fixed by the unit type given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CoinDetailAdapter extends BaseAdapter {

    /**
     * items
     */
    private List<FundRecord> items = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    private String unitType;

    /**
     * Always two decimals and at least one integer digit, e.g. 5 gives "5.00" and 0.5 gives
     * "0.50".
     */
    private NumberFormat amountFormat = new DecimalFormat("#0.00");

    public CoinDetailAdapter(LayoutInflater inflater, List<FundRecord> items, String unitType) {
        this.inflater = inflater;
        this.context = inflater.getContext();
        this.items = items;
        this.unitType = unitType;
    }

    public void setItems(List<FundRecord> items) {
        this.items = items;
    }

    public void appendItems(List<FundRecord> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        View v;
        CoinDetailHolder holder;
        // Only a fresh row is inflated and searched for its four text views; a recycled row reuses
        // the holder saved in its tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.money_coin_detail_item, null);
            holder = new CoinDetailHolder();
            holder.titleView = (TextView) v.findViewById(R.id.detail_title);
            holder.priceView = (TextView) v.findViewById(R.id.detail_price);
            holder.restPriceView = (TextView) v.findViewById(R.id.detail_rest_price);
            holder.timeView = (TextView) v.findViewById(R.id.detail_time);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CoinDetailHolder) v.getTag();
        }

        // Only the exact string "m" selects "个"; any other value, null included, falls back to
        // "元".
        String unit = "m".equals(unitType) ? "个" : "元";
        final FundRecord item = items.get(position);
        holder.titleView.setText(item.getComment());

        // Only amounts above zero get an explicit "+" and the brand_h colour. Zero shows "0.00"
        // and negatives keep the formatter's minus, e.g. -3 gives "-3.00元", both in brand_b.
        if (item.getFundNum() > 0) {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.brand_h));
            holder.priceView.setText("+"
                    + amountFormat.format(item.getFundNum()) + unit);
        } else {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.brand_b));
            holder.priceView.setText(amountFormat.format(item.getFundNum())
                    + unit);
        }
        holder.restPriceView.setText(amountFormat.format(item.getFundSum()) + unit);
        holder.timeView.setText(item.getFundDate());

        return v;
    }

    public class CoinDetailHolder {

        public TextView titleView;

        public TextView priceView;

        public TextView restPriceView;

        public TextView timeView;
    }
}
