/*
 * Adapter that renders each WithdrawLog as a row with amount, date, account type, account and
 * status. Views are reused through a WithdrawLogHolder kept in the view tag. Status type 0 shows
 * the status in the brand_h color, and status type 1 shows a tappable tip wired to a
 * StatusTipClickListener. setLogs replaces the list and addLogs appends to it; neither calls
 * notifyDataSetChanged, so the caller must do so to show the change.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

public class WithdrawLogAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always 0, so lookups through the AdapterView
        // return no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WithdrawLogHolder cacheHolder;
        if(convertView == null){
            // With a null root, the layout_ attributes on the XML root are not applied.
            convertView = inflater.inflate(R.layout.money_withdraw_log_item, null);
            cacheHolder = new WithdrawLogHolder();
            cacheHolder.fundSum = (TextView) convertView.findViewById(R.id.withdraw_log_fundsum);
            cacheHolder.time = (TextView) convertView.findViewById(R.id.withdraw_log_time);
            cacheHolder.accountType = (TextView) convertView.findViewById(R.id.withdraw_log_account_type);
            cacheHolder.account = (TextView) convertView.findViewById(R.id.withdraw_log_account);
            cacheHolder.status = (TextView) convertView.findViewById(R.id.withdraw_log_status);
            cacheHolder.statusTip = (TextView) convertView.findViewById(R.id.withdraw_log_status_tip);
            convertView.setTag(cacheHolder);
        }else{
            cacheHolder = (WithdrawLogHolder) convertView.getTag();
        }

        WithdrawLog data = logs.get(position);
        cacheHolder.fundSum.setText(data.getFundNum());
        cacheHolder.time.setText(data.getWithdrawDate());
        cacheHolder.accountType.setText(data.getAccountTypeStr());
        cacheHolder.account.setText(data.getAccount());
        cacheHolder.status.setText(data.getStatus());
        if(data.getStatusType() == 0){
            cacheHolder.status.setTextColor(context.getResources().getColor(R.color.brand_h));
        }

        // Type 1 shows the tip in the app typeface with a click handler; any other type hides it
        // and clears the listener so a recycled row does not keep an old handler.
        if(data.getStatusType() == 1){
            cacheHolder.statusTip.setTypeface(AppConfig.getInstance().getTypeface());
            cacheHolder.statusTip.setVisibility(View.VISIBLE);
            cacheHolder.statusTip.setOnClickListener(new StatusTipClickListener(this));
        }else{
            cacheHolder.statusTip.setVisibility(View.GONE);
            cacheHolder.statusTip.setOnClickListener(null);
        }

        return convertView;
    }

    class WithdrawLogHolder{
        public TextView fundSum;
        public TextView time;
        public TextView accountType;
        public TextView account;
        public TextView status;
        public TextView statusTip;
    }

    private LayoutInflater inflater;

    private Context context;

    private List<WithdrawLog> logs;

    public void setLogs(List<WithdrawLog> logs){
        this.logs = logs;
    }

    public void addLogs(List<WithdrawLog> logs){
        // The current list must be non-null and modifiable; this changes the same list object
        // given to the constructor or setLogs.
        this.logs.addAll(logs);
    }

    public WithdrawLogAdapter(LayoutInflater inflater, Context context, List<WithdrawLog> logs){
        this.inflater = inflater;
        this.context = context;
        this.logs = logs;
    }

}
